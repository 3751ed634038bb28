package app.model;

/**
 * Wraps a single user name string; the field is public and mutable.
 */
public final class UserName {
   public String userName;

   public final String getUserName() {
      return this.userName;
   }

   public UserName(String userName) {
      this.userName = userName;
   }
}
