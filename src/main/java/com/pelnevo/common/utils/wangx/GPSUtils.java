package com.pelnevo.common.utils.wangx;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Reads the last known location; it never requests updates. The caller must hold a location
 * permission.
 */
public class GPSUtils {

    private final LocationManager locationManager;

    private GPSUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static GPSUtils mInstance;

    public static GPSUtils getInstance(Context context) {
        if (null == mInstance) {
            synchronized (GPSUtils.class) {
                if (null == mInstance) {
                    mInstance = new GPSUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * True when the GPS or the network provider is switched on.
     */
    public boolean isLocationProviderEnabled() {
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The newest last known location of the enabled providers, or null. A provider the granted
     * permissions do not cover is skipped.
     */
    public Location getLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The district (sub-locality, else locality) of the location. Null for a null location, when
     * no Geocoder is present, or when nothing is found. Blocks while the Geocoder looks it up.
     */
    public static String getDistrict(Context context, Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            String district = address.getSubLocality();
            if (TextUtils.isEmpty(district)) {
                district = address.getLocality();
            }
            return TextUtils.isEmpty(district) ? null : district;
        } catch (Exception e) {
            return null;
        }
    }
}
