// Stand-in for JPush's JPushInterface: init makes a local registration id; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        // The id is made locally and at once in this stub, unlike JPush, which gets it from its
        // server.
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
