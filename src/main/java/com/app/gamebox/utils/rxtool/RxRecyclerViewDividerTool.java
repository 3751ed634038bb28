/*
 * Item decoration that gives every list item the same offsets, taken either from one uniform
 * spacing or from four margins set through the public fields, with an option to drop the side
 * offsets and the first item's top offset.
 */
package com.app.gamebox.utils.rxtool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RxRecyclerViewDividerTool extends RecyclerView.ItemDecoration
{
   public boolean hideEdges;
   public int spacing;
   public int leftMargin;
   public int rightMargin;
   public int topMargin;
   public int bottomMargin;

   @Override
   public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
      // A non-zero spacing replaces the individual margins on every side
      if(this.spacing == 0) {
         rect.left = this.leftMargin;
         rect.right = this.rightMargin;
         rect.bottom = this.bottomMargin;
         rect.top = this.topMargin;
      } else {
         rect.left = this.spacing;
         rect.right = this.spacing;
         rect.bottom = this.spacing;
         rect.top = this.spacing;
      }

      // Example: with spacing 8 and hideEdges, position 0 gets left 0, top 0, right 0, bottom 8;
      // later items get top 8 and bottom 8 only.
      if(this.hideEdges) {
         if(parent.getChildLayoutPosition(view) == 0) {
            rect.top = 0;
         }

         rect.left = 0;
         rect.right = 0;
      }

   }
}
