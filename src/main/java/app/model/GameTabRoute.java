package app.model;

/**
 * The route for the game tab's page; the field is public and mutable.
 */
public final class GameTabRoute {
   /**
    * Callers may reassign this field directly, so getRoute returns whatever was last written.
    */
   public String route;

   public final String getRoute() {
      return this.route;
   }

   public GameTabRoute(String route) {
      this.route = route;
   }
}
