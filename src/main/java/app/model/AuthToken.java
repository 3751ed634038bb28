package app.model;

/**
 * Wraps a single token string; the field stays public and can be reassigned.
 */
public final class AuthToken {
   public String token;

   public final String getToken() {
      return this.token;
   }

   public AuthToken(String token) {
      this.token = token;
   }
}
