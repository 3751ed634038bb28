package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(final Context context, final String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // A Toast needs a Looper on a non-main thread. prepare throws if this thread already has
        // one, so run must not be called on the main thread.
        Looper.prepare();
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        // The thread's looper ends once the short toast (2 s) has been shown, so the thread ends too.
        final Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(looper::quitSafely, 2000);
        // This call blocks until the delayed quitSafely runs.
        Looper.loop();
    }
}
