// The photo cache (com.zalmetix.slopes.photos.PhotoCacheManager) under the name these callers import from package app.photos.
package app.photos

typealias PhotoCacheManager = com.zalmetix.slopes.photos.PhotoCacheManager
