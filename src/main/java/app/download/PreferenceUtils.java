/*
 * Reads and writes single values in one private SharedPreferences file. The typed getter or putter
 * is chosen from the runtime class of the default or the value. Only Integer, Long, Float, Boolean
 * and String are handled, and any other type, including null, throws IllegalArgumentException. A
 * value written by putPreference is read back by passing a default of the same type to
 * getPreference.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * 提供键值对存储的读取与保存功能
 */
public class PreferenceUtils {

    /**
     * 获取SharedPreferences中存储的值
     * 根据默认值的类型自动判断返回类型
     *
     * @param context Context上下文对象
     * @param key 存储的键名
     * @param defaultValue 默认值，用于判断类型
     * @return 存储的值或默认值
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        // The platform caches this named instance, so reads made after a commit see the new value.
        SharedPreferences sp = context.getSharedPreferences("gamebox_preference", Context.MODE_PRIVATE);
        
        // 根据默认值的类型判断返回的数据类型
        if (defaultValue instanceof Integer) {
            // The default decides which getter runs. A key written as Long and read with the
            // Integer default 0 throws ClassCastException.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, String.valueOf(defaultValue));
        } else {
            // A Double default such as 1.0 ends up here, unlike the Float 1.0f.
            throw new IllegalArgumentException("\u4e0d\u80fd\u5f97\u5230\u8fd9\u79cd\u7c7b\u578b");
        }
    }

    /**
     * 保存值到SharedPreferences
     *
     * @param context Context上下文对象
     * @param key 存储的键名
     * @param value 要存储的值
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("gamebox_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        // 根据值的类型判断存入的数据类型
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else {
            throw new IllegalArgumentException("\u4e0d\u80fd\u5b58\u50a8\u8fd9\u79cd\u7c7b\u578b");
        }
        
        // commit writes synchronously and blocks the calling thread. Its boolean result is not
        // used.
        editor.commit();
    }



}
