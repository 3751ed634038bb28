/*
 * Pairs a scheme string with a value string, both set by the constructor and readable through
 * getters.
 */
package app.model;

public final class SchemeValue {
   public String scheme;
   public String value;

   public final String getScheme() {
      return this.scheme;
   }

   public final String getValue() {
      return this.value;
   }

   public SchemeValue(String scheme, String value) {
      this.scheme = scheme;
      this.value = value;
   }
}
