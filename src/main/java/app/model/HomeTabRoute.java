package app.model;

/**
 * The route for the home tab's page; null is stored as given.
 */
public final class HomeTabRoute {
   /**
    * Public and not final, so any holder can replace the route after construction.
    */
   public String route;

   public final String getRoute() {
      return this.route;
   }

   public HomeTabRoute(String route) {
      this.route = route;
   }
}
