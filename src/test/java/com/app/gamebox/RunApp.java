package com.app.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the server stand-in, then the app in its host as Android
 * would (Application, then the manifest's launcher activity), accepts the policy dialog with a
 * click, reaches the main screen and writes a screenshot of each screen to target/screens.
 * Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunApp {
    private final File folder = new File("target/screens");

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestServer.start());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        shot(splash, "1-splash-policy");
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("policy dialog shown; clicking " + policy.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ImageView image = splash.findViewById(R.id.iv_splash);
        int placeholder = image.getDrawable().getIntrinsicWidth();
        BooleanSupplier loaded = () -> image.getDrawable().getIntrinsicWidth() != placeholder;
        long end = System.currentTimeMillis() + 10_000;
        TestServer.await(() -> loaded.getAsBoolean() || System.currentTimeMillis() > end);
        System.out.println("splash image " + (loaded.getAsBoolean() ? "loaded from the server" : "not loaded, placeholder shown"));
        shot(splash, "2-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        TestServer.await(() -> true);
        shot(main, "3-main");
    }

    private void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getPath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
