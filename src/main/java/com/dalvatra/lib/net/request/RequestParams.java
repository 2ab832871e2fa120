/*
 * Ordered map of string parameters. A LinkedHashMap keeps insertion order, and putting a key a
 * second time replaces its value but keeps its first position.
 */
package com.dalvatra.lib.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put. Numbers are sent as decimal strings; a null
 * value is left out.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null string is skipped, so any value already stored under the key stays; it is not
        // cleared.
        if (value != null) {
            params.put(key, value);
        }
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Lets Kotlin write {@code params["key"] = value}.
     */
    public void set(String key, String value) {
        put(key, value);
    }

    public Map<String, String> getParams() {
        // Returns the live map, so changes made by the caller affect these params.
        return params;
    }
}
