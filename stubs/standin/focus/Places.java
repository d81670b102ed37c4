/*
 * Stand-in for the location SDK's server (com.zennoza.android.sdk), which can't be had: the places
 * it knows, read from places.txt beside this file, and how a prediction's readings find one.
 */
package standin.focus;

import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.androidbase.common.wifi.AccessPoint;
import com.zennoza.android.sdk.androidbase.common.wifi.WifiReading;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FABrandObject;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACityLocality;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FAFence;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FALocationObject;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FAProperty;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.SectionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Places {

    static class Place {
        final String key, name, category, brand, address, pinCode, locality, city, country;
        final double latitude, longitude, radiusMetres;
        final List<String> bssids;

        Place(String[] f) {
            key = f[0]; name = f[1]; category = f[2]; brand = f[3]; address = f[4]; pinCode = f[5];
            locality = f[6]; city = f[7]; country = f[8];
            latitude = Double.parseDouble(f[9]);
            longitude = Double.parseDouble(f[10]);
            radiusMetres = Double.parseDouble(f[11]);
            bssids = Arrays.asList(f[12].toLowerCase().split(","));
        }

        FALocationObject toLocationObject() {
            List<FACategoryObject> categories = Collections.singletonList(new FACategoryObject(category));
            FABrandObject primaryBrand = new FABrandObject().setName(brand);
            FAFence fence = new FAFence().setName(name).setCategoryList(categories).setPrimaryBrand(primaryBrand)
                    .setAddress(address).setPinCode(pinCode).setSectionType(SectionType.INSIDE);
            return new FALocationObject().setCountry(country).setCity(city)
                    .setLocality(new FACityLocality().setName(locality))
                    .setProperty(new FAProperty().setName(name).setCategoryList(categories).setPrimaryBrand(primaryBrand))
                    .setFence(fence).setClientLocationIdentifier(key)
                    .setGpsReading(new GPSReading().setLatitude(latitude).setLongitude(longitude)
                            .setLocationRadius(radiusMetres / 1000.0));
        }
    }

    private final Map<String, Place> places = new LinkedHashMap<>();

    Places(String resource) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    Place place = new Place(line.split("\\|"));
                    places.put(place.key, place);
                }
            }
        }
    }

    Place get(String key) {
        return key == null ? null : places.get(key);
    }

    /**
     * The nearest place whose circle holds the GPS fix; else the place of the strongest access
     * point that a place lists; else null.
     */
    Place find(GPSReading gps, WifiReading wifi) {
        Place found = null;
        if (gps != null && gps.getLatitude() != null && gps.getLongitude() != null) {
            double nearest = Double.MAX_VALUE;
            for (Place place : places.values()) {
                double metres = distanceMetres(gps.getLatitude(), gps.getLongitude(), place.latitude, place.longitude);
                if (metres <= place.radiusMetres && metres < nearest) {
                    nearest = metres;
                    found = place;
                }
            }
        }
        if (found == null && wifi != null && wifi.getAccessPointsList() != null) {
            List<AccessPoint> accessPoints = new ArrayList<>(wifi.getAccessPointsList());
            accessPoints.sort((a, b) -> Integer.compare(strength(b), strength(a)));
            for (AccessPoint accessPoint : accessPoints) {
                for (Place place : places.values()) {
                    if (accessPoint.getBssid() != null && place.bssids.contains(accessPoint.getBssid().toLowerCase())) {
                        return place;
                    }
                }
            }
        }
        return found;
    }

    private static int strength(AccessPoint accessPoint) {
        return accessPoint.getSignalStrength() == null ? Integer.MIN_VALUE : accessPoint.getSignalStrength();
    }

    /** Great-circle distance (haversine) on a sphere of the Earth's mean radius. */
    static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
