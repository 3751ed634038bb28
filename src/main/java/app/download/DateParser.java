/*
 * Turns a date string and a SimpleDateFormat pattern into a Date. The sneakyThrow helper lets a
 * checked ParseException escape parseDate without a throws clause.
 */
package app.download;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析工具类
 * 提供将字符串解析为Date对象的功能
 * 注意: SimpleDateFormat不是线程安全的，此类每次调用都创建新实例以确保线程安全
 */
public final class DateParser {

    public static final DateParser instance = new DateParser();
    /**
     * 将日期字符串解析为Date对象
     * 解析失败时抛出未声明的ParseException
     *
     * @param dateString 要解析的日期字符串，不能为空
     * @param pattern 日期格式模式，不能为空
     * @return 解析后的Date对象
     * @throws IllegalArgumentException 当pattern无效时抛出
     */
    public final Date parseDate(String dateString, String pattern) {
        try {
            // 每次调用都创建新实例，确保线程安全
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            // parse(String) reads from the start of the string, and characters after a complete
            // match are ignored rather than rejected.
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 不经声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the same Throwable is rethrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
