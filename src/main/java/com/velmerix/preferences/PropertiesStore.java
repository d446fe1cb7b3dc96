/*
 * Keeps settings as text in a java.util.Properties that mirrors one file in the app's files
 * folder. The constructor does not read the file, so loadConfig must run before getters see saved
 * values. Setters turn each value into its String form and rewrite the whole file, and getters
 * parse that text back or return the caller's default when the key is absent. The overloads taking
 * an int resource id resolve the key through context.getString and then defer to the String-key
 * versions, so both forms of a key share one entry.
 */
package com.velmerix.preferences;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Process-wide singleton over one properties file in the app's files folder. Every value is kept
 * as text; each setter writes the file before it returns.
 */
public class PropertiesStore implements PreferenceStore {

    /**
     * Set by the first getPropertiesConfig call; the Context given to later calls is never used.
     */
    private static PreferenceStore instance;
    private Context context;
    private File file;
    private Properties properties = new Properties();
    /**
     * True after a load that threw nothing, including when there was no file to read; false after
     * a failed load.
     */
    private Boolean configLoaded = false;

    private PropertiesStore(Context context) {
        this.context = context;
        this.file = new File(context.getFilesDir(), "hooray_config.properties");
    }

    /**
     * Only the first call's context fixes the file location and the resource lookups; later calls
     * return that same object whatever they pass.
     */
    public static PreferenceStore getPropertiesConfig(Context context) {
        if (instance == null)
            instance = new PropertiesStore(context);
        return instance;
    }

    @Override
    public void loadConfig() {
        // load adds the file's entries to those already in memory, so keys set before loading stay
        // unless the file holds the same key.
        try {
            // A missing file is not an error: the store starts empty and still counts as loaded.
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                properties.load(in);
                in.close();
            }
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

    /**
     * Writes every entry, not just the changed one. A write failure is only printed, so the setter
     * still returns and the value stays in memory for this process.
     */
    private void save() {
        try {
            OutputStream out = new FileOutputStream(file);
            properties.store(out, null);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void put(String key, Object value) {
        // String.valueOf turns a null value into the four-letter text "null", which getString
        // later returns as it is.
        properties.setProperty(key, String.valueOf(value));
        save();
    }

    @Override
    public void setString(String key, String value) {
        put(key, value);
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        // Joins with commas and no escaping, e.g. {"a","b"} is stored as "a,b" and an empty set as
        // "".
        StringBuilder sb = new StringBuilder();
        for (String s : value) {
            sb.append(sb.length() == 0 ? "" : ",").append(s);
        }
        put(key, sb);
    }

    @Override
    public void setInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        put(key, value);
    }

    @Override
    public void setByte(String key, byte[] value) {
        // one character a byte, so any bytes come back as they were
        put(key, new String(value, StandardCharsets.ISO_8859_1));
    }

    @Override
    public void setShort(String key, short value) {
        put(key, value);
    }

    @Override
    public void setLong(String key, long value) {
        put(key, value);
    }

    @Override
    public void setFloat(String key, float value) {
        put(key, value);
    }

    @Override
    public void setDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void setString(int resID, String value) {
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
        return properties.getProperty(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        String value = properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        // "".split(",") yields one empty element, so the empty text is special-cased to give an
        // empty set, matching what setStringSet stores for an empty set.
        return value.length() == 0 ? new HashSet<String>() : new HashSet<String>(Arrays.asList(value.split(",")));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = properties.getProperty(key);
        // A stored text that is not a whole number, such as one written by setString, makes
        // parseInt throw NumberFormatException.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        String value = properties.getProperty(key);
        // parseBoolean gives true only for "true" in any case; any other stored text reads as
        // false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = properties.getProperty(key);
        // Reverses setByte: ISO-8859-1 maps each character back to the one byte it came from.
        return value == null ? defaultValue : value.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : Short.parseShort(value);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        String value = properties.getProperty(key);
        // Float.toString, used on write, yields text that Float.parseFloat turns back into the
        // same float.
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : Double.parseDouble(value);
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
        properties.remove(key);
        save();
    }

    @Override
    public void remove(String... keys) {
        // Removes all the keys first so the file is written once rather than once per key.
        for (String key : keys) {
            properties.remove(key);
        }
        save();
    }

    @Override
    public void clear() {
        // The file is rewritten empty rather than deleted, so a later loadConfig finds no entries.
        properties.clear();
        save();
    }
}
