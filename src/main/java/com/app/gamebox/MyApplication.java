/*
 * Application entry point that installs MultiDex, keeps the application context in a static field
 * and configures third-party SDKs at startup. attachBaseContext runs before onCreate. onCreate
 * first publishes appContext and gives the context to DataStore, then replaces the default
 * uncaught-exception handler and initializes JPush. It then reads the packaging channel and passes
 * it to both Bugly and Umeng before registering share platform keys. Companion offers static-style
 * access to the context and the saved token, both null until onCreate has run.
 */
package com.app.gamebox;

import app.shell.AppConfig;
import app.shell.DataStore;
import app.shell.IgnoreWatchdogHandler;
import app.download.ChannelUtils;
import app.download.PreferenceUtils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public final class MyApplication extends Application {


    public static Context appContext;

    public static final Companion Companion = new Companion();


    public static final Context getAppContext() {

        return appContext;
    }

    public static final class Companion {
        public final Context getAppContext() {
            return MyApplication.getAppContext();
        }

        /**
         * Reads the token preference with "" as the default and keeps the value only when it is a
         * String; returns null when appContext is not set yet or the stored value has another
         * type.
         */
        public final String getSavedToken() {
            Context context = this.getAppContext();
            String savedValue = null;
            if (context != null) {
                Object value = PreferenceUtils.getPreference(MyApplication.Companion.getAppContext(), AppConfig.configKeys.getTokenKey(), "");
                if (value instanceof String) {
                    savedValue = (String) value;

                }

            }

            return savedValue;
        }

        public Companion() {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by the startup code that follows.
        MultiDex.install(this);
    }

    public final void installCrashHandler() {

        // The current default handler is captured before it is replaced and is passed to
        // IgnoreWatchdogHandler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new IgnoreWatchdogHandler(defaultHandler));
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Set first in onCreate so Companion getters called from here on see a non-null context.
        appContext = this.getApplicationContext();

        DataStore.companion.getInstanceLazy().setContext(getApplicationContext());

        // 自定义异常捕获
        this.installCrashHandler();

        // JPush SDK 初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Bugly渠道
        String channel = ChannelUtils.reader.getChannelMeta(this, "UMENG_CHANNEL");
        // Channel values "1" and "2" are replaced by fixed display names; any other value passes
        // through unchanged, and the same string then goes to both Bugly and UMConfigure.
        if (channel.equals("1")) {
            channel = "8楼";
        } else if (channel.equals("2")) {
            channel = "9楼";
        }
        Bugly.setAppChannel(this.getApplicationContext(), channel);
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 初始化umeng渠道，umengKey，打包渠道号
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, 1, "");
        // 页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
