/*
 * Private helpers over cached resort ids: one keeps the ids whose resort entity country is
 * "Canada", and the other is true if any profile stores map data or any ids are cached.
 */
package app.deeplink

private suspend fun AppDependencies.canadianResortIds(): List<String> {
    val allCachedIds = cacheRefresher.getCachedResortIds()
    return allCachedIds.filter { resortId ->
        resortRepository.findResortEntity(resortId)?.country == "Canada"
    }
}

private suspend fun AppDependencies.needsMapRefresh(): Boolean {
    val profiles = profileStore.allProfiles().c()
    if (profiles.any { it.digitalMapStorageSize > 0L }) return true
    val cached = cacheRefresher.getCachedResortIds()
    return cached.isNotEmpty()
}
