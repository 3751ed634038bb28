package app.model;

/**
 * The number of games with an update (the download list's second tab); zero or negative values are accepted.
 */
public final class UpdateCount {
   /**
    * Public and mutable, so callers can change the count after construction without any check.
    */
   public int count;

   public final int getCount() {
      return this.count;
   }

   public UpdateCount(int count) {
      this.count = count;
   }
}
