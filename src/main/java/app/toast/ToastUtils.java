package app.toast;

import com.app.gamebox.MyApplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.app.gamebox.R;

/**
 * Toast helpers sharing one reusable custom Toast and one reusable system Toast.
 */
@SuppressLint("InflateParams")
public class ToastUtils {

    @ColorInt
    public static final int colorWhite = Color.parseColor("#FFFFFF");

    @ColorInt
    public static final int colorRed = Color.parseColor("#FD4C5B");

    @ColorInt
    public static final int colorBlue = Color.parseColor("#3F51B5");

    @ColorInt
    public static final int colorGreen = Color.parseColor("#388E3C");

    @ColorInt
    public static final int colorOrange = Color.parseColor("#FFA900");

    /**
     * Created on first build and reused, so each build replaces the view and duration of the
     * previous toast.
     */
    public static Toast customToast;
    public static Toast plainToast;

    /**
     * 默认土司 无 Icon 字体白色
     *
     * @param message 文案
     */
    public static void showPlainToast(@NonNull String message) {
        makeToast(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT, null, false).show();
    }

    /**
     * 成功土司 白色 Icon 背景绿色 字体白色
     *
     * @param message 文案
     */
    public static void showSuccessToast(@NonNull String message) {
        makeSuccessToast(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT, true).show();
    }


    /**
     * 警告土司 白色 Icon 背景蓝色 字体白色
     *
     * @param message 文案
     */
    public static void showInfoToast(@NonNull String message) {
        makeWarningToast(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT, true).show();
    }


    /**
     * 字体白色的 Toast，背景不填充颜色
     *
     * @param context     上下文
     * @param message     文案
     * @param duration    显示时长
     * @param icon        图标
     * @param shouldTint  是否带图标
     * @return Toast      土司
     */
    @CheckResult
    public static Toast makeToast(@NonNull Context context, @NonNull String message, int duration, Drawable icon, boolean shouldTint) {
        return makeCustomToast(context, message, icon, colorWhite, duration, shouldTint);
    }

    /**
     * 成功土司 背景绿色 字体白色
     *
     * @param context  上下文
     * @param message  文案
     * @param duration 显示时长
     * @param withIcon 是否带图标
     * @return Toast   土司
     */
    @CheckResult
    public static Toast makeSuccessToast(@NonNull Context context, @NonNull String message, int duration, boolean withIcon) {
        return buildToast(context, message, getDrawableCompat(context, R.drawable.ic_check_white_24dp), colorWhite, colorGreen, duration, withIcon, true);
    }

    /**
     * 警告土司 背景蓝色 字体白色
     *
     * @param context  上下文
     * @param message  文案
     * @param duration 显示时长
     * @param withIcon 是否带图标
     * @return Toast   土司
     */
    @CheckResult
    public static Toast makeWarningToast(@NonNull Context context, @NonNull String message, int duration, boolean withIcon) {
        return buildToast(context, message, getDrawableCompat(context, R.drawable.ic_error_outline_white_24dp), colorWhite, colorBlue, duration, withIcon, true);
    }

    /**
     * 错误土司 带 Icon 背景红色 短时显示
     *
     * @param context  上下文
     * @param message  文案
     * @return Toast   土司
     */
    @CheckResult
    public static Toast makeSimpleToast(@NonNull Context context, @NonNull String message) {
        return makeErrorToast(context, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * Casts the frame to NinePatchDrawable, so the frame resource must stay a nine-patch or this
     * throws ClassCastException.
     */
    public static final Drawable tintDrawable(@NonNull Context context, @ColorInt int backgroundColor) {
        NinePatchDrawable drawable = (NinePatchDrawable) getDrawableCompat(context, R.drawable.custom_toast_frame);
        // SRC_IN keeps the frame's shape and fills it with the colour, so transparent areas stay
        // transparent.
        drawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));

        return drawable;
    }

    /**
     * 错误土司 白色 Icon 背景红色 字体白色
     *
     * @param context  上下文
     * @param message  文案
     * @param duration 显示时长
     * @param withIcon 是否带图标
     * @return Toast   土司
     */
    @CheckResult
    public static Toast makeErrorToast(@NonNull Context context, @NonNull String message, int duration, boolean withIcon) {
        return buildToast(context, message, getDrawableCompat(context, R.drawable.ic_clear_white_24dp), colorWhite, colorRed, duration, withIcon, true);
    }


    /**
     * 自定义 Toast，背景不填充颜色
     *
     * @param context        上下文
     * @param message        文案
     * @param icon           图标
     * @param textColor      文本颜色
     * @param duration       显示时长
     * @param shouldTint     是否带图标
     * @return Toast 土司
     */
    @CheckResult
    public static Toast makeCustomToast(@NonNull Context context, @NonNull String message, Drawable icon, @ColorInt int textColor, int duration, boolean shouldTint) {
        // Passes -1 as tint colour, but shouldTint false means it is never applied.
        return buildToast(context, message, icon, textColor, -1, duration, shouldTint, false);
    }


    /**
     * 构建 Toast
     *
     * @param shouldTint   true:会进行背景颜色处理 false:使用默认背景
     */
    @CheckResult
    public static Toast buildToast(@NonNull Context context, @NonNull String message, Drawable icon, @ColorInt int textColor, @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        if (customToast == null) {
            // The first caller's context is kept for the lifetime of the static Toast.
            customToast = new Toast(context);
        }

        @SuppressLint("InflateParams") View toastLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView toastIcon = toastLayout.findViewById(R.id.toast_layout_imageview);
        TextView toastTextView = toastLayout.findViewById(R.id.toast_layout_textview);
        Drawable drawableFrame;

        if (shouldTint) {
            // Only used when shouldTint is true, so tintColor is ignored otherwise.
            drawableFrame = tintDrawable(context, tintColor);
        } else {
            drawableFrame = getDrawableCompat(context, R.drawable.custom_toast_frame);
        }
        setBackgroundCompat(toastLayout, drawableFrame);

        if (withIcon) {
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            setBackgroundCompat(toastIcon, icon);
        } else {
            // The icon view is hidden rather than given an empty background when no icon is
            // wanted.
            toastIcon.setVisibility(View.GONE);
        }
        toastTextView.setTextColor(textColor);
        toastTextView.setText(message);
        toastTextView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        customToast.setView(toastLayout);
        customToast.setDuration(duration);

        return customToast;
    }

    public static final void setBackgroundCompat(@NonNull View view, Drawable drawable) {
        // setBackground exists from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static final Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) {
        // Context.getDrawable exists from API 21; older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableRes);
        } else {
            return context.getResources().getDrawable(drawableRes);
        }
    }

    /**
     * 系统自带土司
     *
     * @param context  上下文
     * @param info     文案
     * @param duration 显示时长
     */
    @SuppressLint("ShowToast")
    public static void showSystemToast(Context context, String info, int duration) {
        // First call fixes the context and duration; later calls only change the text, so a new
        // duration is ignored.
        if (plainToast == null) plainToast = Toast.makeText(context, info, duration);
        else plainToast.setText(info);
        plainToast.show();
    }

}
