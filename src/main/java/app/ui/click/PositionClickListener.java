/*
 * Adapts a View click into a callback that also carries a position fixed at construction, letting
 * one listener serve many items.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
   public final int position;
   public final PositionClickListener.OnItemClickListener listener;

   public PositionClickListener(PositionClickListener.OnItemClickListener listener, int position) {
      this.listener = listener;
      this.position = position;
   }

   public void onClick(View v) {
      // A null listener throws NullPointerException only when a click happens.
      this.listener.onItemClick(this.position, v);
   }

   public interface OnItemClickListener {
      void onItemClick(int position, View view);
   }
}
