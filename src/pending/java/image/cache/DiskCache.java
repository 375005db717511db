/*
 * Looks up the file for a CacheKey and writes an entry for a key through an ImportDelegate.
 */
package image.cache;

import app.activityimport.ImportDelegate;

import keys.CacheKey;

import java.io.File;

public interface DiskCache {
    File getCacheFile(CacheKey key);

    void write(CacheKey key, ImportDelegate delegate);
}
