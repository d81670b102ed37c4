package com.zennoza.android.sdk.common.internal.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MapUtils handles all operation line map creation , trimming map to a given size and
 * trimming the keyValues of map.
 */
public class MapUtils {

    /**
     * Maximum Limit for the key of the Map
     */
    public static final int MAX_KEY_SIZE = 32;

    /**
     * Creates a Least Recently Used Map of size maxCacheSize.
     * <br>
     * Note:Create the map of maximum 70% capacity so that rehashing can be avoided.
     */
    public static <K, V> Map<K, V> createLRUMap(final int maxCacheSize) {
        // Initial capacity is maxCacheSize * 10 / 7, e.g. 100 gives 142, so with load factor 0.7
        // the full map stays below the resize threshold; true selects access order, making it
        // least recently used.
        return new LinkedHashMap<K, V>((maxCacheSize * 10 / 7), 0.7f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                /**
                 * This method is called after put, and the eldest key value is removed once the size exceeds maxCacheSize.
                 */
                return size() > maxCacheSize;
            }
        };
    }

    /**
     * It trims the current state of map to the given size.
     */
    public static <K, V> Map<K, V> trimMap(Map<K, V> extraFieilds, int maxAppNo) {
        // Copying into a bounded LRU map keeps only the last maxAppNo entries in the source's
        // iteration order, because earlier ones are evicted as later ones arrive.
        Map<K, V> map = createLRUMap(maxAppNo);
        map.putAll(extraFieilds);
        return map;
    }

    /**
     * Keeps at most maxKetValuePair entries in source order and cuts each key and value of 32 or
     * more chars down to 31. Values must be non-null, since their length is read.
     */
    public static Map<String, String> trimeKeyValues(Map<String, String> extraFields, int maxKetValuePair) {
        Map<String, String> tryedMap = new LinkedHashMap<>();
        int totalKeyValues = 0;
        for (String key : extraFields.keySet()) {

            /**
             * If limit is reached we will break the loop as we have store only limitedKey value pair
             */
            if (maxKetValuePair == totalKeyValues) {
                break;
            }
            String newKey = key;
            String newValue = extraFields.get(key);

            /**
             * Key should not be longer than MaxKeySize
             */
            if (key.length() >= MAX_KEY_SIZE) {
                // Two keys that share their first 31 chars map to the same new key, so the later
                // value replaces the earlier one while the count still rises.
                newKey = key.substring(0, MAX_KEY_SIZE - 1);
            }
            if (extraFields.get(key).length() >= MAX_KEY_SIZE) {
                newValue = extraFields.get(key).substring(0, MAX_KEY_SIZE - 1);
            }
            tryedMap.put(newKey, newValue);
            totalKeyValues++;
        }
        return tryedMap;
    }
}
