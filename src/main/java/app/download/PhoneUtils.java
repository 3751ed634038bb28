/*
 * Masks phone numbers for display. It also writes a token to token.txt in a folder built from the
 * app files directory plus the data path from AppConfig.
 */
package app.download;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;

import app.shell.AppConfig;
import com.app.gamebox.MyApplication;

/**
 * 手机号脱敏与令牌保存工具类
 */
public final class PhoneUtils {

    public static final PhoneUtils instance = new PhoneUtils();
    
    /**
     * 将手机号中第5至8位的字符替换为****
     * 
     * @param phone 完整的手机号
     * @return 处理后的手机号
     */
    public final String maskPhone(String phone) {
        // Characters 0 to 3 and index 8 onward are kept, so "12345678901" becomes "1234****901".
        // Input shorter than 8 characters throws StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        return phone.substring(0, 4) + "****" + phone.substring(8);
    }

    public final void saveToken(final String token) {
        try {
            final StringBuilder sb = new StringBuilder();
            // The app's own files folder: other apps cannot read the token there.
            sb.append(MyApplication.getAppContext().getFilesDir().getAbsolutePath());
            sb.append(AppConfig.configKeys.getDataDirPath());
            // No separator is added between the two parts, so the data path has to begin with a
            // slash for the folder to sit inside filesDir.
            final String dirPath = sb.toString();
            final File file = new File(dirPath);
            if (!file.exists()) {
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure shows up only when the writer opens the file.
                file.mkdirs();
            }
            final StringBuilder tokenPathBuilder = new StringBuilder();
            tokenPathBuilder.append(dirPath);
            tokenPathBuilder.append("/token.txt");
            if (!new File(tokenPathBuilder.toString()).getParentFile().exists()) {
                file.createNewFile();
            }
            // With append set to false, any earlier content is truncated, so the file holds only
            // the latest token followed by a newline.
            try (final FileWriter fileWriter = new FileWriter(dirPath + "/token.txt", false)) {
                final StringBuilder lineBuilder = new StringBuilder();
                lineBuilder.append(token);
                lineBuilder.append("\n");
                fileWriter.write(lineBuilder.toString());
            }
        }
        catch (Exception ex) {
            Log.e("write_token", ex.getMessage());
        }
    }
}
