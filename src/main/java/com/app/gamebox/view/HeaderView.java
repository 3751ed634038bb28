/*
 * Custom header bar that inflates its own layout in the constructor and keeps the back icon and
 * title text view it finds there. The back icon gets a FinishOnClickListener built with the
 * context, and setBackClickListener replaces it. The title and listener setters do nothing when
 * the view was not found.
 */
package com.app.gamebox.view;

import app.quaneza.FinishOnClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.gamebox.R;

public final class HeaderView extends LinearLayout
{
   public ImageView backIcon;
   public TextView titleView;

   public final ImageView getBackIv() {
      return this.backIcon;
   }

   /**
    * Only swaps the stored reference; the new view gets no click listener here.
    */
   public final void setBackIv(ImageView backIv) {
      this.backIcon = backIv;
   }

   public final TextView getTitleTv() {
      return this.titleView;
   }

   public final void setTitleTv(TextView titleTv) {
      this.titleView = titleTv;
   }

   public final void setBackClickListener( View.OnClickListener onClickListener) {
      ImageView v;
      if((v = this.backIcon) != null) {
         v.setOnClickListener(onClickListener);
      }

   }

   public final void setTitleText( String title) {
      TextView v;
      if((v = this.titleView) != null) {
         v.setText(title);
      }

   }

   public HeaderView(Context context,  AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
      View view = this.findViewById(R.id.ivHeaderBack);
      // A missing view, or one of another type, leaves the field null instead of throwing a
      // ClassCastException.
      this.backIcon = (ImageView)(view instanceof ImageView ? view : null);

      view = this.findViewById(R.id.tvHeaderTitle);
      this.titleView = (TextView)(view instanceof TextView ? view : null);

      if(this.backIcon != null) {
         this.backIcon.setOnClickListener(new FinishOnClickListener(context));
      }

   }
}
