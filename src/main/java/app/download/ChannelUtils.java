/*
 * Reads one value from the application's manifest meta-data through PackageManager. The work is
 * done by the nested ChannelReader, which is held in a shared static field.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道工具类
 * 用于读取应用的渠道信息
 */
public final class ChannelUtils {
    
    public static final ChannelReader reader = new ChannelReader();
    
    public static final class ChannelReader {
        
        public ChannelReader() {
        }
        
        /**
         * 获取渠道元数据
         * 从AndroidManifest.xml中读取application meta-data
         */
        public final String getChannelMeta(Context context, String key) {
            // This value is returned when the lookup throws or the app has no meta-data bundle.
            String channel = "1"; // 默认渠道
            
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // Concatenating with "" turns any stored type into text. A stored 5 gives
                        // "5", and a missing key gives "null", not the default.
                        channel = metaData.get(key) + "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return channel;
        }
    }
}
