package es.braratra.elvatec;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Seed;
import es.braratra.backend.routes.CatalogRoutes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of the device's geocoder (robolectric.properties): a service of the host,
 * which this host does not have (Robolectric's own answers nothing, or leaves a name to the
 * framework, which waits for a location service that never answers). It answers from the places of
 * the Places stand-in (backend/places.json, "Street number, postcode city, country"): a position
 * gives the places within a kilometre of it, nearest first; a name gives the places whose address
 * holds each of its comma-separated parts (a part may also be the name of the place's country, in
 * any language), with their position.
 */
@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

    private static final Pattern STREET = Pattern.compile("(.+) (\\d+\\w*)");
    private static final Pattern CITY = Pattern.compile("(\\d[\\w-]*) (.+)");

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (JsonElement e : Seed.array("places.json")) {
            Address address = address(e.getAsJsonObject());
            if (CatalogRoutes.distanceKm(latitude, longitude, address.getLatitude(), address.getLongitude()) <= 1) {
                near.add(address);
            }
        }
        near.sort(Comparator.comparingDouble(a -> CatalogRoutes.distanceKm(latitude, longitude, a.getLatitude(), a.getLongitude())));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (JsonElement e : Seed.array("places.json")) {
            JsonObject place = e.getAsJsonObject();
            if (found.size() < maxResults && matches(place, locationName)) {
                found.add(address(place));
            }
        }
        return found;
    }

    private static boolean matches(JsonObject place, String name) {
        String address = place.get("formatted_address").getAsString().toLowerCase(Locale.ROOT);
        for (String part : name.split(",")) {
            String text = part.trim().toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && !address.contains(text) && !isCountryName(place.get("country").getAsString(), text)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isCountryName(String countryCode, String text) {
        Locale country = new Locale("", countryCode);
        for (Locale language : Locale.getAvailableLocales()) {
            if (country.getDisplayCountry(language).equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    private static Address address(JsonObject place) {
        String formatted = place.get("formatted_address").getAsString();
        String[] parts = formatted.split(", ");
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, formatted);
        address.setFeatureName(place.get("name").getAsString());
        address.setCountryCode(place.get("country").getAsString());
        address.setCountryName(parts[parts.length - 1]);
        if (parts.length > 2) {
            Matcher street = STREET.matcher(parts[0]);
            address.setThoroughfare(street.matches() ? street.group(1) : parts[0]);
            address.setSubThoroughfare(street.matches() ? street.group(2) : null);
            Matcher city = CITY.matcher(parts[parts.length - 2]);
            address.setPostalCode(city.matches() ? city.group(1) : null);
            address.setLocality(city.matches() ? city.group(2) : parts[parts.length - 2]);
        } else if (parts.length == 2) {
            address.setLocality(parts[0]);
        }
        JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
        address.setLatitude(location.get("lat").getAsDouble());
        address.setLongitude(location.get("lng").getAsDouble());
        return address;
    }
}
