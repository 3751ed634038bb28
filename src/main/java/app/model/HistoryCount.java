package app.model;

/**
 * The number of games in the download history (the download list's first tab); no range is checked here.
 */
public final class HistoryCount {
   /**
    * Public and mutable; the getter returns the latest write, with nothing checked.
    */
   public int count;

   public final int getCount() {
      return this.count;
   }

   public HistoryCount(int count) {
      this.count = count;
   }
}
