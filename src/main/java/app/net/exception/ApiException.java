/*
 * Carries a server result code and message as an unchecked exception, with equality, hashing and
 * text all based on those two values.
 */
package app.net.exception;

import java.util.Objects;

public final class ApiException extends RuntimeException {
   public final int code;
   public final String errorMessage;

   public String toString() {
      // Example: code 0 with message bad gives
      // app.net.exception.ApiException:code:0,errorMessage:bad.
      return ApiException.class.getName() + ":code:" + this.code + ",errorMessage:" + this.errorMessage;
   }

   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ApiException) {
            ApiException exception = (ApiException)other;
            if(this.code == exception.code && Objects.equals(this.errorMessage, exception.errorMessage)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      int result = this.code;
      String message = this.errorMessage;
      // A null message hashes as 0, so code 2 with no message gives 2 * 31 + 0 = 62.
      int messageHash = message != null?message.hashCode():0;
      return result * 31 + messageHash;
   }

   public ApiException(int code, String errorMessage) {
      // Passing the message to super makes getMessage return the server message.
      super(errorMessage);
      this.code = code;
      this.errorMessage = errorMessage;
   }
}
