/*
 * Supplies the device model and maker from Build. It also supplies a random UUID kept in
 * preferences under the key GUID through PreferenceUtils.
 */
package app.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息工具类
 * 提供获取设备型号、制造商和GUID的静态方法
 */
public class DeviceInfoUtils {

    /**
     * 获取设备型号
     *
     * @return 设备型号，如果MODEL为null则返回空字符串
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        // The \s* pattern removes every whitespace run, so "AB 12 C" becomes "AB12C".
        if (model != null) {
            // 去除所有空白字符
            return model.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * 获取设备制造商
     *
     * @return 设备制造商
     */
    public static String getDeviceManufacturer() {
        // The maker is returned as it is, without the whitespace removal done on the model.
        return Build.MANUFACTURER;
    }

    /**
     * 获取或创建设备GUID
     * 如果SharedPreferences中不存在GUID，则创建一个新的并保存
     *
     * @param context 应用上下文
     * @return 设备GUID
     */
    public static String getOrCreateDeviceGuid(Context context) {
        // The "" default makes PreferenceUtils read a String. A non-String value stored under GUID
        // would throw here.
        String guid = (String) PreferenceUtils.getPreference(context, "GUID", "");
        if (TextUtils.isEmpty(guid)) {
            // 生成新的UUID
            guid = UUID.randomUUID().toString();
            // The new UUID is committed synchronously, so later calls return the same value until
            // preferences are cleared.
            PreferenceUtils.putPreference(context, "GUID", guid);
        } else {
            guid = (String) PreferenceUtils.getPreference(context, "GUID", "");
        }
        return guid;
    }


}
