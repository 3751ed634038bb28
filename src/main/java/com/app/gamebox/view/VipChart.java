/*
 * Draws a VIP level chart as a custom view: a row of labelled levels whose points rise with the
 * level, joined by lines, each with a gradient bar below it and its threshold value above it, plus
 * an optional marker over the current level and the current value in the top-left corner. Each
 * onDraw rebuilds the three paints and the eight point colour pairs, then computes point positions
 * from the canvas size before drawing lines, points, bars, the marker and the tip text in that
 * order. Level count, thresholds, current position and current value live in public fields; only
 * the non-field-named setters post a redraw.
 */
package com.app.gamebox.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.app.gamebox.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP系统等级
 */
public final class VipChart extends View {

   public VipChart(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.mTag = "VipChart";

      // 间隔距离
      Resources resources = context.getResources();
      // Each dp value here is scaled to pixels by the display density, e.g. 40dp at density 3.0
      // gives 120px; this spacing is only a start value that onDraw replaces once the canvas has a
      // positive width.
      mSpaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.getDisplayMetrics());

      // 文字大小
      resources = context.getResources();
      mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.getDisplayMetrics());

      // 文字高度
      resources = context.getResources();
      mTextHeightPaddindBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());

      // 点半径
      resources = context.getResources();
      mPontRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());

      // 点内心半径
      resources = context.getResources();
      mPontInnerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics());

      // 矩形宽度
      resources = context.getResources();
      mRectWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.getDisplayMetrics());

      // 点距离顶部
      resources = context.getResources();
      mPointTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.getDisplayMetrics());

      // 位置底部结束
      resources = context.getResources();
      // The marker's bottom edge is kept this far above the baseline of the threshold text over
      // the current point.
      mPositionBitmapBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.getDisplayMetrics());

      // Holds one threshold per level point. drawPoints reads index i for every level 0 to
      // mLevel, so this list needs mLevel + 1 entries, which is 8.
      List<Integer> list = CollectionsKt.listOf(new Integer[]{300, 600, 1100, 2800, 6400, 12800, 60000, 128000});
      mPointValueList = list;

      resources = context.getResources();
      // Size of the two-line text drawn inside the position marker.
      mPositionBitmapTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());

      resources = context.getResources();
      // drawTipText puts this size on mTextPaint; initPaints resets the paint to mTextSize at the
      // start of the next draw.
      mCurrentTipTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.getDisplayMetrics());

      resources = context.getResources();
      // Size of the current value drawn directly under the tip label.
      mCurrentTipValueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, resources.getDisplayMetrics());

      resources = context.getResources();
      // Distance from the view top to the top of the tip label's font box, because drawTipText
      // subtracts the negative FontMetrics.top from it.
      mTipTextTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.getDisplayMetrics());

      resources = context.getResources();
      // Shared left x for both the tip label and the current value.
      mTipTextLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.getDisplayMetrics());

      resources = context.getResources();
      mCurrentTextMarginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());

      // Label drawn above the current value; setMTip replaces it.
      this.mTip = "当前成长值";

      ArrayList<PointData> pointList = new ArrayList<>();
      // Starts empty; initPointData fills it with eight entries at the start of every draw, before
      // any index is read.
      this.mPointDataList = pointList;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Paints are rebuilt every frame because drawTipText leaves mTextPaint in the tip colour and
      // a larger size, drawPoints leaves mPointPaint filled and drawRectGradients leaves a shader
      // on mRectPaint; without this the next frame would draw labels and lines with those
      // settings.
      this.initPaints();
      // Clears and re-adds the eight PointData entries, so their x and y are all set afresh by the
      // loop below.
      this.initPointData();
      Resources resources;
      int width;
      if (canvas != null) {
         width = canvas.getWidth();
      } else {
         width = 0;
      }

      int height;
      if (canvas != null) {
         height = canvas.getHeight();
      } else {
         height = 0;
      }

      // 间隔距离
      if (width > 0) {
         // Splits the width into mLevel + 2 slots so the labels at half-slot offsets leave room on
         // the right; e.g. width 900 with mLevel 7 gives 100px slots and label left edges at 50,
         // 150, ... 750.
         this.mSpaceWidth = (float)width / ((float)this.mLevel + 2.0F);
      }

      Rect bounds = new Rect();
      String sampleText = "VIP1";
      Paint paint = this.mTextPaint;
      if (paint != null) {
         // Measures a sample label with the freshly reset text size; its width centres each point
         // over its label and its height fixes where the bars end.
         paint.getTextBounds(sampleText, 0, 4, bounds);
      }

      int textWidth = bounds.width();
      int textHeight = bounds.height();
      // The lowest point sits one seventh of the height above the bottom, e.g. 100px for a 700px
      // view.
      this.mPointMinHeight = (float)height / (float)7;
      int i = 0;
      int level = this.mLevel;
      // Runs i from 0 to mLevel inclusive and calls get(i) on the eight-entry point list, so
      // mLevel must stay at most 7 or ArrayList.get throws IndexOutOfBoundsException.
      if (i <= level) {
         while(true) {
            if (canvas != null) {
               // Label left edge sits at (i + 0.5) slots, with its baseline
               // mTextHeightPaddindBottom above the bottom edge.
               canvas.drawText("VIP" + (i + 1), ((float)i + 0.5F) * this.mSpaceWidth, (float)height - this.mTextHeightPaddindBottom, this.mTextPaint);
            }

            // 点的高度随等级递增
            float dise = (float)Math.pow((double)i * 1.2 + 5.0, (double)2);
            Context context = this.getContext();
            resources = context.getResources();
            // The rise is quadratic in the level: i = 0 gives 5 squared, 25dp, and i = 7 gives
            // 13.4 squared, 179.56dp, so the gaps between points grow at higher levels.
            dise = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dise, resources.getDisplayMetrics());
            // x adds half the sample label width to the label's left edge so the point lands over
            // the label centre; y is measured up from the bottom by the minimum height plus the
            // rise.
            this.mPointDataList.get(i).set((float)textWidth / 2.0F + this.mSpaceWidth * ((float)i + 0.5F), (float)height - this.mPointMinHeight - dise);
            if (i == level) {
               break;
            }
            i++;
         }
      }

      // 绘制线
      this.drawLines(this.mPointDataList, canvas);

      // 绘制点
      this.drawPoints(this.mPointDataList, canvas);
      this.drawRectGradients(height, textHeight, canvas);

      // 绘制当前位置
      if (this.mShowPositionBitmap) {
         // Drawn after lines, points and bars so the marker is painted on top of them.
         this.drawPositionBitmap(canvas);
      }

      // 绘制当前成长值
      this.drawTipText(canvas);
   }

   /**
    * Adds exactly eight colour pairs, one for each level when mLevel is 7; the start colour paints
    * the point, its incoming line and the bar's top, the end colour the bar's far corner. Clearing
    * first keeps the list at eight across repeated draws.
    */
   public final void initPointData() {
      this.mPointDataList.clear();
      this.mPointDataList.add(new PointData(Color.parseColor("#60CC9D"), Color.parseColor("#8DE9C1")));
      this.mPointDataList.add(new PointData(Color.parseColor("#5FCCBE"), Color.parseColor("#77ECDC")));
      this.mPointDataList.add(new PointData(Color.parseColor("#55A4ED"), Color.parseColor("#8DC7FD")));
      this.mPointDataList.add(new PointData(Color.parseColor("#625FCC"), Color.parseColor("#A9A7FF")));
      this.mPointDataList.add(new PointData(Color.parseColor("#985FCC"), Color.parseColor("#C990FF")));
      this.mPointDataList.add(new PointData(Color.parseColor("#C853D2"), Color.parseColor("#F588FF")));
      this.mPointDataList.add(new PointData(Color.parseColor("#F04F7D"), Color.parseColor("#FD89AA")));
      this.mPointDataList.add(new PointData(Color.parseColor("#F04F4F"), Color.parseColor("#FF7D7D")));
   }

   /**
    * Creates new paint objects on each call: grey anti-aliased text at mTextSize, a stroke paint
    * for lines that drawPoints later switches to fill, and a fill paint for the bars.
    */
   public final void initPaints() {
      this.mTextPaint = new Paint();
      Paint paint = this.mTextPaint;
      if (paint != null) {
         paint.setColor(Color.parseColor("#737373"));
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setStyle(Paint.Style.FILL);
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setAntiAlias(true);
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setTextSize(this.mTextSize);
      }

      this.mPointPaint = new Paint();
      paint = this.mPointPaint;
      if (paint != null) {
         paint.setColor(Color.parseColor("#61CD9E"));
      }

      paint = this.mPointPaint;
      if (paint != null) {
         paint.setStyle(Paint.Style.STROKE);
      }

      paint = this.mPointPaint;
      if (paint != null) {
         paint.setAntiAlias(true);
      }

      this.mRectPaint = new Paint();
      paint = this.mRectPaint;
      if (paint != null) {
         paint.setColor(Color.parseColor("#61CD9E"));
      }

      paint = this.mRectPaint;
      if (paint != null) {
         paint.setStyle(Paint.Style.FILL_AND_STROKE);
      }

      paint = this.mRectPaint;
      if (paint != null) {
         paint.setAntiAlias(true);
      }
   }

   /**
    * Draws segment i from point i - 1 to point i in point i's start colour, so each segment takes
    * the colour of the level it leads to; it runs over the whole list rather than up to mLevel,
    * using the paint's default stroke width.
    */
   public final void drawLines(ArrayList<PointData> pointDataList, Canvas canvas) {
      int i = 0;
      for(int size = pointDataList.size(); i < size; ++i) {
         Paint paint = this.mPointPaint;
         if (paint != null) {
            // The colour comes from the field while coordinates come from the parameter; onDraw
            // passes the same list, so both refer to the same point.
            paint.setColor(this.mPointDataList.get(i).getStartColor());
         }

         if (i > 0) {
            if (canvas != null) {
               canvas.drawLine(pointDataList.get(i - 1).x, pointDataList.get(i - 1).y, pointDataList.get(i).x, pointDataList.get(i).y, this.mPointPaint);
            }
         } else if (canvas != null) {
            canvas.drawLine(pointDataList.get(i).x, pointDataList.get(i).y, pointDataList.get(i).x, pointDataList.get(i).y, this.mPointPaint);
         }
      }

   }

   /**
    * Draws each point as a filled circle in its start colour with a white circle 1dp smaller on
    * top, leaving a 1dp coloured ring, then its threshold value above it. The fill style set here
    * stays until initPaints runs on the next draw.
    */
   public final void drawPoints(ArrayList<PointData> pointDataList, Canvas canvas) {
      Paint paint = this.mPointPaint;
      if (paint != null) {
         paint.setStyle(Paint.Style.FILL_AND_STROKE);
      }

      int i = 0;

      // One point and value a level, 0 to mLevel, as setDataValue takes them.
      for(int size = this.mLevel + 1; i < size; ++i) {
         paint = this.mPointPaint;
         if (paint != null) {
            paint.setColor(this.mPointDataList.get(i).getStartColor());
         }

         if (canvas != null) {
            canvas.drawCircle(pointDataList.get(i).x, pointDataList.get(i).y, this.mPontRadius, this.mPointPaint);
         }

         paint = this.mPointPaint;
         if (paint != null) {
            paint.setColor(Color.parseColor("#FFFFFF"));
         }

         if (canvas != null) {
            canvas.drawCircle(pointDataList.get(i).x, pointDataList.get(i).y, this.mPontInnerRadius, this.mPointPaint);
         }

         Rect bounds = new Rect();
         String valueText = String.valueOf(this.mPointValueList.get(i).intValue());
         paint = this.mTextPaint;
         if (paint != null) {
            paint.getTextBounds(valueText, 0, valueText.length(), bounds);
         }

         int textWidth = bounds.width();
         if (canvas != null) {
            // The value is centred on the point by subtracting half its measured width, and its
            // baseline sits mPointTop above the point centre.
            canvas.drawText(valueText, pointDataList.get(i).x - textWidth / 2, pointDataList.get(i).y - this.mPointTop, this.mTextPaint);
         }
      }

   }

   /**
    * Unlike setMShowPositionBitmap this schedules a redraw, and postInvalidate may be called from
    * a thread other than the UI thread.
    */
   public final void updateShowPositionBitmap(boolean showBitmap) {
      this.mShowPositionBitmap = showBitmap;
      this.postInvalidate();
   }

   /**
    * Decodes the marker drawable on every call, draws it centred over the point at
    * mCurrentPostion, then draws a centred two-line label inside it; mCurrentPostion must be a
    * valid index into mPointDataList.
    */
   public final void drawPositionBitmap(Canvas canvas) {
      Resources res = this.getResources();
      Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_vip_level_marker);
      Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      float left = this.mPointDataList.get(this.mCurrentPostion).x - bitmapRect.right / 2;
      // Stacks upward from the point: e.g. point y 500, mPointTop and mPositionBitmapBottom 60px
      // each, bitmap 90px tall gives top = 500 - 60 - 90 - 60 = 290.
      float top = this.mPointDataList.get(this.mCurrentPostion).y - this.mPointTop - bitmapRect.bottom - this.mPositionBitmapBottom;
      if (canvas != null) {
         canvas.drawBitmap(bitmap, left, top, this.mPointPaint);
      }

      TextPaint textPaint = new TextPaint();
      textPaint.setColor(Color.parseColor("#FFFFFF"));
      textPaint.setTextSize(this.mPositionBitmapTextSize);
      textPaint.setAntiAlias(true);
      // Layout width equals the bitmap width so ALIGN_CENTER centres each line within the marker,
      // and the newline forces two lines.
      StaticLayout stl = new StaticLayout("您的\n等级", textPaint, bitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
      if (canvas != null) {
         // save and restore bracket the translate so the tip text drawn afterwards is not shifted.
         canvas.save();
      }

      if (canvas != null) {
         // Moves the origin to the marker's left edge and aligns the layout's vertical centre with
         // the bitmap's, e.g. a 90px bitmap and 40px layout puts the text 25px below the marker
         // top.
         canvas.translate(left, top + bitmapRect.bottom / 2 - stl.getHeight() / 2);
      }

      stl.draw(canvas);
      if (canvas != null) {
         canvas.restore();
      }

   }

   /**
    * Draws mTip at mTipTextLeft with its font top at mTipTextTop, then mCurrentValue directly
    * below it in a larger red size; both change mTextPaint, which onDraw rebuilds before the next
    * frame.
    */
   public final void drawTipText(Canvas canvas) {
      Paint paint = this.mTextPaint;
      if (paint != null) {
         paint.setColor(Color.parseColor("#3B3B3B"));
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setTextSize(this.mCurrentTipTextSize);
      }

      paint = this.mTextPaint;
      Paint.FontMetrics metrics = null;
      if (paint != null) {
         metrics = paint.getFontMetrics();
      }

      // FontMetrics.top is negative, so subtracting it moves the baseline down; e.g. top -20 with
      // mTipTextTop 48 puts the baseline at 68.
      float pointY = this.mTipTextTop - (metrics != null ? metrics.top : 0.0F);
      Log.e(this.mTag, (new StringBuilder()).append("top=").append(metrics != null ? metrics.top : 0.0F).toString());
      Rect bounds = new Rect();
      String tip = this.mTip;
      Paint textPaint = this.mTextPaint;
      if (textPaint != null) {
         textPaint.getTextBounds(tip, 0, tip.length(), bounds);
      }

      float tipLeft = this.mTipTextLeft;
      if (canvas != null) {
         canvas.drawText(this.mTip, tipLeft, pointY, this.mTextPaint);
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setColor(Color.parseColor("#EE304E"));
      }

      paint = this.mTextPaint;
      if (paint != null) {
         paint.setTextSize(this.mCurrentTipValueTextSize);
      }

      paint = this.mTextPaint;
      Paint.FontMetrics valueFontMetrics = null;
      if (paint != null) {
         valueFontMetrics = paint.getFontMetrics();
      }

      // Next baseline is the first baseline plus the label font's bottom plus the value font's
      // -top, so the two font boxes touch with no gap; e.g. 68 + 5 + 40 = 113.
      pointY = pointY + (metrics != null ? metrics.bottom : 0.0F) - (valueFontMetrics != null ? valueFontMetrics.top : 0.0F);
      if (canvas != null) {
         canvas.drawText(String.valueOf(this.mCurrentValue), tipLeft, pointY, this.mTextPaint);
      }

   }

   /**
    * Accepts 0 to mLevel inclusive and silently ignores anything else, keeping the marker index in
    * range; setMCurrentPostion does no such check.
    */
   public final void setCurrentPosition(int currentPosition) {
      if (currentPosition >= 0 && currentPosition <= this.mLevel) {
         this.mCurrentPostion = currentPosition;
         this.postInvalidate();
      }

   }

   public final void setCurrentValue(int currentValue) {
      this.mCurrentValue = currentValue;
      this.postInvalidate();
   }

   /**
    * A list with fewer than mLevel + 1 entries is ignored and the old values kept; an accepted
    * list is stored by reference, so later changes to it show on the next draw.
    */
   public final void setDataValue(List<Integer> list) {
      // 每个等级点都需要一个值，共 mLevel + 1 个
      if (list.size() > this.mLevel) {
         this.mPointValueList = list;
         this.postInvalidate();
      }

   }

   /**
    * Draws one rounded bar per entry, a bar width wide and centred on the point, from one bar
    * width below the point down to half a bar width above the label top; e.g. height 700, padding
    * 30, text 40, bar 60 gives bottom = 700 - 30 - 40 - 30 = 600. The corner radius 30 is in
    * pixels, not dp.
    */
   public final void drawRectGradients(int height, int textHeight, Canvas canvas) {
      int i = 0;

      for(int size = this.mPointDataList.size(); i < size; ++i) {
         RectF rectF = new RectF();
         rectF.left = this.mPointDataList.get(i).x - this.mRectWidth / 2.0F;
         rectF.top = this.mPointDataList.get(i).y + this.mRectWidth;
         rectF.right = this.mPointDataList.get(i).x - this.mRectWidth / 2.0F + this.mRectWidth;
         rectF.bottom = (float)height - this.mTextHeightPaddindBottom - (float)textHeight - this.mRectWidth / 2;
         // The gradient runs from the bar's own top-left to its bottom-right corner, so each bar
         // starts in its start colour.
         LinearGradient gradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, this.mPointDataList.get(i).getStartColor(), this.mPointDataList.get(i).getEndColor(), Shader.TileMode.CLAMP);
         Paint paint = this.mRectPaint;
         if (paint != null) {
            // setShader replaces the previous bar's gradient, so one paint serves every bar in
            // turn.
            paint.setShader(gradient);
         }

         if (canvas != null) {
            canvas.drawRoundRect(rectF, 30.0F, 30.0F, this.mRectPaint);
         }
      }

   }

   public final int getMLevel() {
      return this.mLevel;
   }

   /**
    * No redraw is posted; values above 7 exceed the eight PointData entries, and mPointValueList
    * must then hold mLevel + 1 values.
    */
   public final void setMLevel(int mLevel) {
      this.mLevel = mLevel;
   }

   public final float getMSpaceWidth() {
      return this.mSpaceWidth;
   }

   /**
    * onDraw overwrites this from the canvas width whenever that width is positive.
    */
   public final void setMSpaceWidth(float mSpaceWidth) {
      this.mSpaceWidth = mSpaceWidth;
   }

   public final float getMTextSize() {
      return this.mTextSize;
   }

   public final void setMTextSize(float mTextSize) {
      this.mTextSize = mTextSize;
   }

   public final float getMPontRadius() {
      return this.mPontRadius;
   }

   public final void setMPontRadius(float mPontRadius) {
      this.mPontRadius = mPontRadius;
   }

   public final float getMPontInnerRadius() {
      return this.mPontInnerRadius;
   }

   public final void setMPontInnerRadius(float mPontInnerRadius) {
      this.mPontInnerRadius = mPontInnerRadius;
   }

   public final float getMTextHeightPaddindBottom() {
      return this.mTextHeightPaddindBottom;
   }

   public final void setMTextHeightPaddindBottom(float mTextHeightPaddindBottom) {
      this.mTextHeightPaddindBottom = mTextHeightPaddindBottom;
   }

   public final float getMRectWidth() {
      return this.mRectWidth;
   }

   public final void setMRectWidth(float mRectWidth) {
      this.mRectWidth = mRectWidth;
   }

   public final int getMCurrentPostion() {
      return this.mCurrentPostion;
   }

   /**
    * Unchecked, unlike setCurrentPosition; drawPositionBitmap indexes mPointDataList with this
    * value.
    */
   public final void setMCurrentPostion(int mCurrentPostion) {
      this.mCurrentPostion = mCurrentPostion;
   }

   public final float getMPointMinHeight() {
      return this.mPointMinHeight;
   }

   /**
    * onDraw recomputes this as height / 7 on every draw.
    */
   public final void setMPointMinHeight(float mPointMinHeight) {
      this.mPointMinHeight = mPointMinHeight;
   }

   public final float getMPointTop() {
      return this.mPointTop;
   }

   public final void setMPointTop(float mPointTop) {
      this.mPointTop = mPointTop;
   }

   public final boolean getMShowPositionBitmap() {
      return this.mShowPositionBitmap;
   }

   /**
    * Only stores the flag; updateShowPositionBitmap also posts a redraw.
    */
   public final void setMShowPositionBitmap(boolean mShowPositionBitmap) {
      this.mShowPositionBitmap = mShowPositionBitmap;
   }

   public final float getMPositionBitmapBottom() {
      return this.mPositionBitmapBottom;
   }

   public final void setMPositionBitmapBottom(float mPositionBitmapBottom) {
      this.mPositionBitmapBottom = mPositionBitmapBottom;
   }

   public final List<Integer> getMPointValueList() {
      return this.mPointValueList;
   }

   /**
    * No size check is done here. The list needs mLevel + 1 entries for drawPoints.
    */
   public final void setMPointValueList(List<Integer> mPointValueList) {
      this.mPointValueList = mPointValueList;
   }

   public final float getMPositionBitmapTextSize() {
      return this.mPositionBitmapTextSize;
   }

   public final void setMPositionBitmapTextSize(float mPositionBitmapTextSize) {
      this.mPositionBitmapTextSize = mPositionBitmapTextSize;
   }

   public final float getMCurrentTipTextSize() {
      return this.mCurrentTipTextSize;
   }

   public final void setMCurrentTipTextSize(float mCurrentTipTextSize) {
      this.mCurrentTipTextSize = mCurrentTipTextSize;
   }

   public final float getMCurrentTipValueTextSize() {
      return this.mCurrentTipValueTextSize;
   }

   public final void setMCurrentTipValueTextSize(float mCurrentTipValueTextSize) {
      this.mCurrentTipValueTextSize = mCurrentTipValueTextSize;
   }

   public final int getMCurrentValue() {
      return this.mCurrentValue;
   }

   public final void setMCurrentValue(int mCurrentValue) {
      // Only stores the value; setCurrentValue also posts a redraw.
      this.mCurrentValue = mCurrentValue;
   }

   public final float getMTipTextTop() {
      return this.mTipTextTop;
   }

   public final void setMTipTextTop(float mTipTextTop) {
      this.mTipTextTop = mTipTextTop;
   }

   public final float getMTipTextLeft() {
      return this.mTipTextLeft;
   }

   public final void setMTipTextLeft(float mTipTextLeft) {
      this.mTipTextLeft = mTipTextLeft;
   }

   public final float getMCurrentTextMarginTop() {
      return this.mCurrentTextMarginTop;
   }

   public final void setMCurrentTextMarginTop(float mCurrentTextMarginTop) {
      this.mCurrentTextMarginTop = mCurrentTextMarginTop;
   }

   public final String getMTip() {
      return this.mTip;
   }

   public final void setMTip(String mTip) {
      this.mTip = mTip;
   }

   public final String getMTag() {
      return this.mTag;
   }

   public final Paint getMTextPaint() {
      return this.mTextPaint;
   }

   /**
    * initPaints replaces this paint at the start of each draw.
    */
   public final void setMTextPaint(Paint mTextPaint) {
      this.mTextPaint = mTextPaint;
   }

   public final Paint getMPointPaint() {
      return this.mPointPaint;
   }

   /**
    * initPaints replaces this paint at the start of each draw.
    */
   public final void setMPointPaint(Paint mPointPaint) {
      this.mPointPaint = mPointPaint;
   }

   public final Paint getMRectPaint() {
      return this.mRectPaint;
   }

   /**
    * initPaints replaces this paint at the start of each draw.
    */
   public final void setMRectPaint(Paint mRectPaint) {
      this.mRectPaint = mRectPaint;
   }

   public final ArrayList<PointData> getMPointDataList() {
      return this.mPointDataList;
   }

   /**
    * initPointData clears and refills whatever list is set here on each draw.
    */
   public final void setMPointDataList(ArrayList<PointData> mPointDataList) {
      this.mPointDataList = mPointDataList;
   }

   /**
    * Highest level index; points, labels and values run from 0 to mLevel, so the default 7 gives
    * eight levels.
    */
   public int mLevel = 7;
   public float mSpaceWidth;
   public float mTextSize;
   public float mPontRadius;
   public float mPontInnerRadius;
   public float mTextHeightPaddindBottom;
   public float mRectWidth;
   /**
    * Index of the level under the marker, 0 by default.
    */
   public int mCurrentPostion;
   public float mPointMinHeight;
   public float mPointTop;
   public boolean mShowPositionBitmap;
   public float mPositionBitmapBottom;
   public List<Integer> mPointValueList;
   public float mPositionBitmapTextSize;
   public float mCurrentTipTextSize;
   public float mCurrentTipValueTextSize;
   public int mCurrentValue;
   public float mTipTextTop;
   public float mTipTextLeft;
   public float mCurrentTextMarginTop;
   public String mTip;
   /**
    * Log tag used by drawTipText.
    */
   public final String mTag;
   public Paint mTextPaint;
   public Paint mPointPaint;
   public Paint mRectPaint;
   public ArrayList<PointData> mPointDataList;

   /**
    * A point position plus its colour pair; onDraw sets x and y, and the draw methods read the
    * colours.
    */
   public static final class PointData extends PointF {
      public final int getStartColor() {
         return this.startColor;
      }

      public final int getEndColor() {
         return this.endColor;
      }

      public int startColor;
      public int endColor;

      public PointData(int startColor, int endColor) {
         this.startColor = startColor;
         this.endColor = endColor;
      }

      /**
       * Leaves both colours at 0, which Android treats as fully transparent.
       */
      public PointData() {
      }
   }
}
