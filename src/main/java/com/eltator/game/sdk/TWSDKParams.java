/*
 * Holds string settings by key and converts them to typed values on read.
 * TWPluginFactory.getSDKParams fills one from the developer properties file.
 */
package com.eltator.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 更多参数的类型支持
 */
public class TWSDKParams {
    private Map<String, String> configs = new HashMap<String, String>();

    public TWSDKParams() {

    }

    /**
     * Copies each entry, so later changes to conf do not reach this object. A null map gives an
     * empty one.
     */
    public TWSDKParams(Map<String, String> conf) {

        this();
        if (conf != null) {
            for (String key : conf.keySet()) {
                put(key, conf.get(key));
            }
        }

    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Each typed getter returns null when the key is absent or mapped to null, and parses the text
     * otherwise. getBoolean is true only for "true" in any case. Numeric getters throw
     * NumberFormatException on bad or out-of-range text, for example "300" for getByte, whose
     * range is -128 to 127.
     */
    public Boolean getBoolean(String key) {
        String v = getString(key);
        return (null == v) ? null : Boolean.parseBoolean(v);
    }

    public Byte getByte(String key) {
        String v = getString(key);
        return (null == v) ? null : Byte.parseByte(v);
    }

    public Double getDouble(String key) {
        String v = getString(key);
        return (null == v) ? null : Double.parseDouble(v);
    }

    public Float getFloat(String key) {
        String v = getString(key);
        return (null == v) ? null : Float.parseFloat(v);
    }

    public Integer getInt(String key) {
        String v = getString(key);
        return (null == v) ? null : Integer.parseInt(v);
    }

    public Long getLong(String key) {
        String v = getString(key);
        return (null == v) ? null : Long.parseLong(v);
    }

    public Short getShort(String key) {
        String v = getString(key);
        return (null == v) ? null : Short.parseShort(v);
    }

    public String getString(String key) {
        return configs.containsKey(key) ? configs.get(key) : null;
    }

    public void put(String key, String value) {
        // An existing key is overwritten.
        configs.put(key, value);
    }


    @Override
    public String toString() {

        StringBuilder output = new StringBuilder();
        // Writes one key=value line per entry, in HashMap iteration order, which is not fixed.
        for (String key : configs.keySet()) {
            output.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return output.toString();
    }


}
