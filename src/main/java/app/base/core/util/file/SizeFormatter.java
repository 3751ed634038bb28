package app.base.core.util.file;

import java.math.BigDecimal;

/**
 * Formats a byte count for display: under 1 KB as whole bytes ("0Bytes"), otherwise in the largest
 * unit with one decimal ("3.3MB").
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String formatSize(double size) {
        if (size < 1024) {
            // Fractions are cut off: 1023.9 gives "1023Bytes".
            return (long) size + "Bytes";
        }
        double value = size / 1024;
        int unit = 0;
        // Division stops at TB, so 2048 TB prints as "2048.0TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds the decimal string HALF_UP: 1126 bytes is 1.0996 KB, shown as "1.1KB".
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + UNITS[unit];
    }
}
