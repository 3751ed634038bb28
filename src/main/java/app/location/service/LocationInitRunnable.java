/*
 * Starts location updates for the service on the thread that runs it, records in isLocating
 * whether LocationHelper.initLocation succeeded, and shows a success toast if so.
 */
package app.location.service;

import app.main.common.utils.location.LocationHelper;
import app.toast.ToastUtils;

import android.os.Looper;

import com.app.gamebox.utils.rxtool.service.RxServiceLocation;

public class LocationInitRunnable implements Runnable {
    public final RxServiceLocation service;

    public LocationInitRunnable(RxServiceLocation rxServiceLocation) {
        this.service = rxServiceLocation;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, so this needs a fresh thread.
        Looper.prepare();
        service.isLocating = LocationHelper.initLocation(service.getApplicationContext(), 0, 0, service.locationListener);
        if (service.isLocating) {
            ToastUtils.showSuccessToast("init success");
        }
        // loop() blocks here and serves this thread's messages until its Looper is quit.
        Looper.loop();
    }
}
