package app.model;

/**
 * Wraps one remark string; null is stored as given.
 */
public final class Remark {
   public String remark;

   public final String getRemark() {
      return this.remark;
   }

   public Remark(String remark) {
      this.remark = remark;
   }
}
