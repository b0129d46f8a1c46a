package es.braratra.elvatec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.Gson;

/**
 * The app's persisted key-value store (SharedPreferences). Strings, booleans, numbers go in as
 * they are; any other object is kept as its Gson JSON; a Parcelable as its marshalled bytes.
 */
public class PreferencesUtils {

    static final String PREFERENCES_NAME = "quaravo_preferences";

    private final SharedPreferences preferences;

    private final Gson gson;

    public PreferencesUtils(Context context, Gson gson) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /**
     * The Gson that writes and reads the JSON values.
     */
    public Gson gson() {
        return gson;
    }

    /**
     * The value kept under the tag, read as the given type, or null when there is none (or it
     * cannot be read as that type).
     */
    @SuppressWarnings("unchecked")
    public <T> T getPreferences(String tag, Class<T> type) {
        if (!preferences.contains(tag)) {
            return null;
        }
        Object value = preferences.getAll().get(tag);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof String) {
            try {
                return gson.fromJson((String) value, type);
            } catch (RuntimeException unreadable) {
                return null;
            }
        }
        return null;
    }

    public void setPreferences(String tag, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(tag);
        } else if (value instanceof String) {
            editor.putString(tag, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(tag, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(tag, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(tag, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(tag, (Float) value);
        } else {
            editor.putString(tag, gson.toJson(value));
        }
        editor.apply();
    }

    public void setParcelable(String tag, Parcelable data) {
        if (data == null) {
            removePreference(tag);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            preferences.edit().putString(tag, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The Parcelable kept under the tag, or null. A value that is not a Parcelable throws.
     */
    public <T> T getParcelable(String tag, Parcelable.Creator<T> creator) {
        String text = preferences.getString(tag, null);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public void removePreference(String tag) {
        preferences.edit().remove(tag).apply();
    }

    public boolean containsPreference(String tag) {
        return preferences.contains(tag);
    }
}
