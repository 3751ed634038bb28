package app.model;

/**
 * Wraps a page index as an int; no range is checked here.
 */
public final class PageIndex {
   public int pageIndex;

   public final int getPageIndex() {
      return this.pageIndex;
   }

   public PageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }
}
