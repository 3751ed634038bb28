package app.download.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: the storage root the downloads live under, reading, listing, sizing and deleting.
 */
public final class FileUtils {

    /** The external storage root; downloads go to getRootPath()/AppConfig.ConfigKeys.appFolderName. */
    public static File getRootPath() {
        return Environment.getExternalStorageDirectory();
    }

    /** The whole file as text, or null when it cannot be read. */
    public static String readFile(String path, String charset) {
        // Any failure, including a missing file or an unknown charset, gives null instead of an
        // exception.
        try (Reader reader = new InputStreamReader(new FileInputStream(path), charset)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        // False when the path is missing or is a folder that is not empty.
        return new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** Files in dir whose names end with "." + suffix, descending into sub-folders when recursive. */
    public static List<File> listFiles(String dir, String suffix, boolean recursive) {
        List<File> result = new ArrayList<>();
        // listFiles gives null for a missing path or a non-folder, and the result is then an empty
        // list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (recursive) {
                        result.addAll(listFiles(file.getPath(), suffix, true));
                    }
                } else if (file.getName().endsWith("." + suffix)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first, since File.delete fails on a folder that is not empty.
                    clearDirectory(file.getPath());
                }
                // Failed deletes are ignored, so some files may remain.
                file.delete();
            }
        }
    }

    /** Total size in bytes of the files under path (0 when it does not exist). */
    public static long getFolderSize(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            // A plain file gives its own length, and a missing path gives 0.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Folders add nothing themselves; only file lengths are summed.
                size += getFolderSize(child.getPath());
            }
        }
        return size;
    }
}
