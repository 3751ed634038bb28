package app.main.common.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * GPS location updates and reverse geocoding of a position.
 */
public final class LocationHelper {

    /**
     * Static, single session: call release before calling initLocation again, or the earlier
     * listener can no longer be removed.
     */
    public static LocationManager locationManager;
    public static LocationListener gpsListener;
    /** The one Geocoder the reverse lookups use, made when location starts. */
    public static Geocoder geocoder;

    /**
     * Reports the last known GPS fix (if any) to onLocationUpdate, then registers for GPS updates
     * on the calling thread's Looper. Returns false when GPS is not available.
     */
    @SuppressLint("MissingPermission")
    public static boolean initLocation(Context context, int minTime, int minDistance, LocationCallback callback) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The Geocoder is made before the GPS check, so it is set even when this returns false.
        geocoder = new Geocoder(context, Locale.getDefault());
        // Only the GPS provider is used, never network location.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        // The last known fix can be old. It is reported before any new fix.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            callback.onLocationUpdate(last);
        }
        gpsListener = new CallbackListener(callback);
        // Needs a Looper on the calling thread. minTime is in milliseconds and minDistance in
        // metres.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, gpsListener);
        return true;
    }

    /**
     * Stops the updates started by initLocation.
     */
    public static void release() {
        if (locationManager != null && gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        // The fields are cleared even when no updates were registered, so calling release twice
        // does no harm.
        gpsListener = null;
        locationManager = null;
        geocoder = null;
    }

    /** The first address line of the position, or "unknown". */
    public static String reverseAddress(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // When an address is found, a missing line comes back as null, not "unknown".
        return address == null ? "unknown" : address.getAddressLine(0);
    }

    /** The street (thoroughfare) of the position, or "unknown". */
    public static String reverseStreet(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // When an address is found, a missing street comes back as null, not "unknown".
        return address == null ? "unknown" : address.getThoroughfare();
    }

    /** The district (sub-locality) of the position, or "unknown". */
    public static String reverseDistrict(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // When an address is found, a missing district comes back as null, not "unknown".
        return address == null ? "unknown" : address.getSubLocality();
    }

    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // Before initLocation or after release, a fresh Geocoder is made for each call.
            Geocoder coder = geocoder != null ? geocoder : new Geocoder(context, Locale.getDefault());
            // getFromLocation blocks and may use the network, so keep it off the main thread.
            List<Address> list = coder.getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Passes the GPS updates on to a LocationCallback. */
    public static final class CallbackListener implements LocationListener {
        public final LocationCallback callback;

        public CallbackListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Each new fix goes to onLocationChanged. The initial fix goes to onLocationUpdate
            // only.
            callback.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            callback.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    public interface LocationCallback {
        /** The last known location, reported once when updates start. */
        void onLocationUpdate(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
