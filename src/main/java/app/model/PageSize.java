package app.model;

/**
 * Wraps a page size as an int; zero or negative values are accepted.
 */
public final class PageSize {
   public int pageSize;

   public final int getPageSize() {
      return this.pageSize;
   }

   public PageSize(int pageSize) {
      this.pageSize = pageSize;
   }
}
