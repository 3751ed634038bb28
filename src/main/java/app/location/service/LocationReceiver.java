package app.location.service;

import app.main.common.utils.location.LocationHelper;

import android.location.Location;
import android.os.Bundle;

import com.app.gamebox.utils.rxtool.service.RxServiceLocation;

/**
 * Location callback that copies each fix into the service's fields and pushes the full set to its
 * listener.
 */
public class LocationReceiver implements LocationHelper.LocationCallback {
    public final RxServiceLocation service;

    public LocationReceiver(RxServiceLocation rxServiceLocation) {
        this.service = rxServiceLocation;
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Latitude and longitude receive the last known fix as strings, e.g. 31.23 becomes "31.23".
        service.latitude = String.valueOf(location.getLatitude());
        service.longitude = String.valueOf(location.getLongitude());
        // The listener is read twice, so it must not be cleared by another thread between the
        // check and the call.
        if (service.onGetLocationListener != null) {
            service.onGetLocationListener.onLocationResult(service.province, service.city, service.district, service.street, service.address, service.latitude, service.longitude);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Latitude and longitude hold the new fix; the three lookups below parse them back with
        // Double.parseDouble.
        service.latitude = String.valueOf(location.getLatitude());
        service.longitude = String.valueOf(location.getLongitude());
        // This first report goes out before the reverse lookups, so address, street and district
        // still carry values from the previous fix.
        if (service.onGetLocationListener != null) {
            service.onGetLocationListener.onLocationResult(service.province, service.city, service.district, service.street, service.address, service.latitude, service.longitude);
        }
        // Each lookup parses latitude and longitude again; they are numeric strings set just above.
        service.address = LocationHelper.reverseAddress(service.getApplicationContext(), Double.parseDouble(service.latitude), Double.parseDouble(service.longitude));
        service.street = LocationHelper.reverseStreet(service.getApplicationContext(), Double.parseDouble(service.latitude), Double.parseDouble(service.longitude));
        service.district = LocationHelper.reverseDistrict(service.getApplicationContext(), Double.parseDouble(service.latitude), Double.parseDouble(service.longitude));
        // Second report, after the lookups, so listeners see two calls per fix and the later one
        // holds the looked-up values.
        if (service.onGetLocationListener != null) {
            service.onGetLocationListener.onLocationResult(service.province, service.city, service.district, service.street, service.address, service.latitude, service.longitude);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
