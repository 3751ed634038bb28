/*
 * Wraps one gpid string in a public field with a getter.
 */
package app.model;

public final class Gpid {
   public String gpid;

   public final String getGpid() {
      return this.gpid;
   }

   public Gpid(String gpid) {
      this.gpid = gpid;
   }
}
