/*
 * Spaces grid items evenly by splitting each gap between a row's columns. The column is the
 * adapter position modulo spanCount, so spanCount must not be zero.
 */
package com.app.gamebox.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemOffsetDecoration extends RecyclerView.ItemDecoration
{
   public int spanCount;
   public int spacing;
   public boolean includeEdge;

   public GridItemOffsetDecoration(int spanCount, int spacing, boolean includeEdge) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.includeEdge = includeEdge;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int childAdapterPosition = parent.getChildAdapterPosition(view);
      int column = childAdapterPosition % this.spanCount;
      if(this.includeEdge) {
         // With spanCount 3 and spacing 12, the columns get left/right 12/4, 8/8 and 4/12, so each
         // inner gap totals 12 and both outer edges get 12.
         outRect.left = this.spacing - column * this.spacing / this.spanCount;
         outRect.right = (column + 1) * this.spacing / this.spanCount;
         if(childAdapterPosition < this.spanCount) {
            outRect.top = this.spacing;
         }

         outRect.bottom = this.spacing;
      } else {
         // The same example without edges gives 0/8, 4/4 and 8/0, so the outer edges stay flush
         // and only rows after the first get a top gap.
         outRect.left = column * this.spacing / this.spanCount;
         outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
         if(childAdapterPosition >= this.spanCount) {
            outRect.top = this.spacing;
         }
      }

   }
}
