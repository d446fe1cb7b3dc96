/*
 * Stores typed settings in an Android SharedPreferences file and reads them back, through one
 * shared instance handed out by getPreferenceConfig. loadConfig must run first: it opens the file
 * and creates the single editor, and until then the preferences and editor fields are null, so
 * getters, setters, remove and clear throw NullPointerException. String, string-set, int, boolean,
 * long and float values use the native SharedPreferences types. Short and double values are
 * written as decimal text, and byte arrays as ISO-8859-1 text, then parsed back on read. Every
 * write commits at once, and each resID overload looks up its key with context.getString before
 * delegating to the String-key version.
 */
package com.velmerix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public class SharedPreferenceStore implements PreferenceStore {

    /**
     * Created on the first call to getPreferenceConfig, and that first caller's context is kept,
     * so later calls get the same object and their context argument is not used.
     */
    private static PreferenceStore instance;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Made once in loadConfig and reused by every setter, remove and clear.
     */
    private SharedPreferences.Editor editor = null;
    private String preferencesName = "hooray_preferences";
    /**
     * Stays false until loadConfig succeeds, and is set back to false if opening the file throws.
     */
    private Boolean configLoaded = false;

    private SharedPreferenceStore(Context context) {
        this.context = context;
    }

    public static PreferenceStore getPreferenceConfig(Context context) {

        if (instance == null)
            instance = new SharedPreferenceStore(context);
        return instance;
    }

    @Override
    public void loadConfig() {

        try {
            // MODE_PRIVATE limits the file to the calling app, and the file name comes from
            // preferencesName.
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            editor = preferences.edit();
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            configLoaded = false;
        }
    }

    @Override
    public Boolean isLoadConfig() {
        return configLoaded;
    }

    @Override
    public void setString(String key, String value) {
        editor.putString(key, value);
        // commit writes to storage synchronously before returning, so a later getString from any
        // caller sees the value.
        editor.commit();
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.commit();
    }

    @Override
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void setByte(String key, byte[] value) {
        // stored as text, one character a byte, so that getByte reads back the same bytes
        setString(key, value == null ? "null" : new String(value, StandardCharsets.ISO_8859_1));
    }

    @Override
    public void setShort(String key, short value) {
        // Kept as text, for example 42 becomes "42", which getShort parses. A value stored under
        // the same key with setInt is not readable by getShort, because getString then throws and
        // the default is returned.
        setString(key, String.valueOf(value));
    }

    @Override
    public void setDouble(String key, double value) {
        // String.valueOf gives text such as "0.1" that Double.valueOf parses back to the same
        // double.
        setString(key, String.valueOf(value));
    }

    @Override
    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    @Override
    public void setFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    @Override
    public void setString(int resID, String value) {
        // The resource string with this ID becomes the key, so the String and resID forms of a
        // call share one entry.
        setString(context.getString(resID), value);
    }

    @Override
    public void setInt(int resID, int value) {
        setInt(context.getString(resID), value);
    }

    @Override
    public void setBoolean(int resID, Boolean value) {
        setBoolean(context.getString(resID), value);
    }

    @Override
    public void setByte(int resID, byte[] value) {
        setByte(context.getString(resID), value);
    }

    @Override
    public void setShort(int resID, short value) {
        setShort(context.getString(resID), value);
    }

    @Override
    public void setLong(int resID, long value) {
        setLong(context.getString(resID), value);
    }

    @Override
    public void setFloat(int resID, float value) {
        setFloat(context.getString(resID), value);
    }

    @Override
    public void setDouble(int resID, double value) {
        setDouble(context.getString(resID), value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        // defaultValue is unboxed here, so a null default throws NullPointerException even when
        // the key exists.
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        byte[] res = defaultValue;
        try {
            // A missing key, or a read that throws (for example when the key holds a non-string
            // type), gives defaultValue. A null written by setByte comes back as the 4 bytes of "null".
            String temp = getString(key, null);
            if (temp != null) {
                res = temp.getBytes(StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        short res;
        try {
            // A missing key gives "", which Short.valueOf rejects, so the result is defaultValue.
            // Text out of range, such as "40000", also falls through to the default. If
            // defaultValue is null, unboxing it in the catch block throws.
            String temp = getString(key, "");
            res = Short.valueOf(temp);
        } catch (Exception e) {
            e.printStackTrace();
            res = defaultValue;
        }
        return res;
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        double res;
        try {
            // Same parse-or-default scheme as getShort: missing key → "" → NumberFormatException →
            // defaultValue.
            String temp = getString(key, "");
            res = Double.valueOf(temp);
        } catch (Exception e) {
            e.printStackTrace();
            res = defaultValue;
        }
        return res;
    }

    @Override
    public String getString(int resID, String defaultValue) {
        return getString(context.getString(resID), defaultValue);
    }

    @Override
    public int getInt(int resID, int defaultValue) {
        return getInt(context.getString(resID), defaultValue);
    }

    @Override
    public boolean getBoolean(int resID, Boolean defaultValue) {
        return getBoolean(context.getString(resID), defaultValue);
    }

    @Override
    public byte[] getByte(int resID, byte[] defaultValue) {
        return getByte(context.getString(resID), defaultValue);
    }

    @Override
    public short getShort(int resID, Short defaultValue) {
        return getShort(context.getString(resID), defaultValue);
    }

    @Override
    public long getLong(int resID, Long defaultValue) {
        return getLong(context.getString(resID), defaultValue);
    }

    @Override
    public float getFloat(int resID, Float defaultValue) {
        return getFloat(context.getString(resID), defaultValue);
    }

    @Override
    public double getDouble(int resID, Double defaultValue) {
        return getDouble(context.getString(resID), defaultValue);
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void remove(String... keys) {
        // Each key is removed and committed on its own, so an empty array writes nothing.
        for (String key : keys) {
            remove(key);
        }
    }

    @Override
    public void clear() {
        // On commit, clear removes every key in this preferences file, including keys written by
        // other code using the same file name.
        editor.clear();
        editor.commit();
    }

}
