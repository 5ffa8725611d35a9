/*
 * Keeps one Cache per name for as long as the class is loaded. The Cache is created on first
 * request, and the lock means concurrent first callers share one instance.
 */
package com.evlavel.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Cache per name.
 */
public class CacheManager
{
    private static final Map caches = new HashMap();

    public static synchronized Cache getInstance(String name)
    {
        Cache cache = (Cache) caches.get(name);
        if (cache == null)
        {
            cache = new Cache();
            caches.put(name, cache);
        }
        return cache;
    }
}
