package com.evlavel.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named in-memory map shared by everything that asks the CacheManager for the same name.
 */
public class Cache
{
    /**
     * LinkedHashMap keeps first-insertion order, and putting an existing key again keeps its
     * place.
     */
    private final Map map = new LinkedHashMap();

    public synchronized void updateObject(Object key, Object value)
    {
        map.put(key, value);
    }

    public synchronized void removeObject(Object key)
    {
        map.remove(key);
    }

    public synchronized Object getObject(Object key)
    {
        return map.get(key);
    }

    /**
     * A copy of the cached values, in the order they were first added.
     */
    public synchronized Collection values()
    {
        // Returns a copy, so callers can iterate over it without holding the lock while others
        // change the cache.
        return new ArrayList(map.values());
    }
}
