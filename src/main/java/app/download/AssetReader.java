/*
 * Reads a whole text asset through the app's AssetManager into one string.
 */
package app.download;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public String readAssetText(Context context, String assetFileName) {
        StringBuilder buffer = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();

            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(assetFileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line endings and none are added back, so "a\nb" becomes
                    // "ab".
                    buffer.append(line);
                }
            }
        } catch (IOException e) {
            // An IOException, including a missing asset, is logged, and whatever text was read so
            // far is returned, possibly empty.
            e.printStackTrace();
        }

        return buffer.toString();
    }
}
