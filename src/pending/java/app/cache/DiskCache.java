/*
 * Contract for storing data under a CacheKey and for finding the File that belongs to that key.
 */
package app.cache;

import app.parcelable.ActivityStateMachine;

import app.keys.CacheKey;

import java.io.File;

public interface DiskCache {

    void store(CacheKey key, ActivityStateMachine data);

    File getCacheFile(CacheKey key);
}
