package app.download;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag, alias and mobile-number operations and logs them.
 */
public final class PushOperationHandler {

    /**
     * The one shared instance. The handler keeps no state.
     */
    public static final PushOperationHandler instance = new PushOperationHandler();

    public final void onCheckTagResult(Context context, JPushMessage message) {
        // Every result is only logged, at error level under tag JPUSH, whether the operation
        // succeeded or failed.
        Logger.logErrorWithTag("JPUSH", "check tag result: " + message);
    }

    public final void onAliasResult(Context context, JPushMessage message) {
        Logger.logErrorWithTag("JPUSH", "alias result: " + message);
    }

    public final void onMobileNumberResult(Context context, JPushMessage message) {
        Logger.logErrorWithTag("JPUSH", "mobile number result: " + message);
    }

    public final void onTagResult(Context context, JPushMessage message) {
        Logger.logErrorWithTag("JPUSH", "tag result: " + message);
    }
}
