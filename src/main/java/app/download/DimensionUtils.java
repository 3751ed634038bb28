package app.download;

import android.content.Context;

/**
 * 尺寸工具类
 * 用于dp与px之间的转换
 */
public final class DimensionUtils {

    public static final DimensionUtils instance = new DimensionUtils();
    /**
     * 将dp转换为px
     *
     * @param context Context对象
     * @param dpValue dp值
     * @return 转换后的px值
     */
    public final int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int)(dpValue * density + 0.5f);
    }
}
