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
        // Province and city receive the raw latitude and longitude as strings, e.g. 31.23 becomes
        // "31.23"; later parsing relies on this string form.
        RxServiceLocation.setProvince(service, String.valueOf(location.getLatitude()));
        RxServiceLocation.setCity(service, String.valueOf(location.getLongitude()));
        // The listener is read twice, so it must not be cleared by another thread between the
        // check and the call.
        if (RxServiceLocation.getOnGetLocationListener(service) != null) {
            RxServiceLocation.getOnGetLocationListener(service).onLocationResult(RxServiceLocation.getProvince(service), RxServiceLocation.getCity(service), RxServiceLocation.getDistrict(service), RxServiceLocation.getStreet(service), RxServiceLocation.getAddress(service), RxServiceLocation.getLatitude(service), RxServiceLocation.getLongitude(service));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // District and street hold the raw coordinates here; the three lookups below parse them
        // back with Double.parseDouble.
        RxServiceLocation.setDistrict(service, String.valueOf(location.getLatitude()));
        RxServiceLocation.setStreet(service, String.valueOf(location.getLongitude()));
        // This first report goes out before the reverse lookups, so address, latitude and
        // longitude still carry values from the previous fix.
        if (RxServiceLocation.getOnGetLocationListener(service) != null) {
            RxServiceLocation.getOnGetLocationListener(service).onLocationResult(RxServiceLocation.getProvince(service), RxServiceLocation.getCity(service), RxServiceLocation.getDistrict(service), RxServiceLocation.getStreet(service), RxServiceLocation.getAddress(service), RxServiceLocation.getLatitude(service), RxServiceLocation.getLongitude(service));
        }
        // Each lookup parses district and street again; they must stay numeric strings or
        // parseDouble throws NumberFormatException.
        RxServiceLocation.setAddress(service, LocationHelper.reverseAddress(service.getApplicationContext(), Double.parseDouble(RxServiceLocation.getDistrict(service)), Double.parseDouble(RxServiceLocation.getStreet(service))));
        RxServiceLocation.setLatitude(service, LocationHelper.reverseStreet(service.getApplicationContext(), Double.parseDouble(RxServiceLocation.getDistrict(service)), Double.parseDouble(RxServiceLocation.getStreet(service))));
        RxServiceLocation.setLongitude(service, LocationHelper.reverseDistrict(service.getApplicationContext(), Double.parseDouble(RxServiceLocation.getDistrict(service)), Double.parseDouble(RxServiceLocation.getStreet(service))));
        // Second report, after the lookups, so listeners see two calls per fix and the later one
        // holds the looked-up values.
        if (RxServiceLocation.getOnGetLocationListener(service) != null) {
            RxServiceLocation.getOnGetLocationListener(service).onLocationResult(RxServiceLocation.getProvince(service), RxServiceLocation.getCity(service), RxServiceLocation.getDistrict(service), RxServiceLocation.getStreet(service), RxServiceLocation.getAddress(service), RxServiceLocation.getLatitude(service), RxServiceLocation.getLongitude(service));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
