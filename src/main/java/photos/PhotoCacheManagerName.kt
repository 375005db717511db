// The photo cache (com.zalmetix.slopes.photos.PhotoCacheManager) under the name these callers import from package photos.
package photos

typealias PhotoCacheManager = com.zalmetix.slopes.photos.PhotoCacheManager
