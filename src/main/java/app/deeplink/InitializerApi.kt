package app.deeplink

/** The one update a data store lets its migrations run in before its first read (AppUtils.runMigrations). */
interface InitializerApi<T> {
    suspend fun updateData(transform: suspend (t: T) -> T): T
}
