/*
 * Holds an integer code and a message string, set by the constructor and kept in public, mutable
 * fields.
 */
package app.model;

public final class CodeMessage {
   public int code;
   public String message;

   public final String getMessage() {
      return this.message;
   }

   public final int getCode() {
      return this.code;
   }

   public CodeMessage(int code, String message) {
      this.code = code;
      this.message = message;
   }
}
