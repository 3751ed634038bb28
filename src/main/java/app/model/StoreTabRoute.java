package app.model;

/**
 * The route for the store tab's page; null is stored unchanged.
 */
public final class StoreTabRoute {
   /**
    * Any holder can overwrite this field; getRoute returns it with no fallback for null.
    */
   public String route;

   public final String getRoute() {
      return this.route;
   }

   public StoreTabRoute(String route) {
      this.route = route;
   }
}
