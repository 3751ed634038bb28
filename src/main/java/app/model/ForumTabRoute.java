package app.model;

/**
 * The route for the forum tab's page; the field stays public and can be reassigned.
 */
public final class ForumTabRoute {
   /**
    * Public and mutable, so getRoute returns whatever was assigned last.
    */
   public String route;

   public final String getRoute() {
      return this.route;
   }

   public ForumTabRoute(String route) {
      this.route = route;
   }
}
