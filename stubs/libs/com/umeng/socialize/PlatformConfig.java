// Stand-in for UMeng share's PlatformConfig: the share platforms' app keys are accepted (nothing is sent).
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * These setters ignore their keys in this stub, unlike UMeng's PlatformConfig, which stores
     * them for its share platforms.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
