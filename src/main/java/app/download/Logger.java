package app.download;

import android.util.Log;

/**
 * 日志记录器工具类
 * 提供统一的日志输出接口
 */
public class Logger {

    // 日志开关，默认关闭
    public static boolean enabled;

    /**
     * 输出错误日志
     *
     * @param message 日志消息
     */
    public static void logError(String message) {
        // A static boolean starts false, so nothing is logged until enabled is set. Null messages
        // are always dropped.
        if (enabled && message != null) {
            // Messages without a tag are logged under "TAG_L".
            Logger.logErrorWithTag("TAG_L", message);
        }
    }

    /**
     * 输出错误日志（带TAG）
     *
     * @param TAG 日志标签
     * @param message 日志消息
     */
    public static void logErrorWithTag(String TAG, String message) {
        if (enabled && message != null) {
            Log.e(TAG, message);
        }
    }

    /**
     * 输出调试日志
     *
     * @param TAG 日志标签
     * @param message 日志消息
     */
    public static  void logDebug(String TAG, String message) {
        if (enabled && message != null) {
            Log.d(TAG, message);
        }
    }
}
