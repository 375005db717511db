/*
 * A suspending contract for syncing one resort or several resorts by id. Both calls return an
 * untyped result.
 */
package app.activity2

public interface ResortSearchApi {
    /**
     * By default it syncs all four listed sections, and async is false. An explicit empty sections
     * list is passed through as given.
     */
    public suspend fun syncResort(
        resortId: String,
        sections: List<ResortSection> = listOf<ResortSection>(ResortSection.WEBSITE, ResortSection.MAPS, ResortSection.SIBLINGS, ResortSection.COLLECTIVES),
        `async`: Boolean = false,
    ): Any?

    public suspend fun syncResorts(
        resortIds: List<String>,
        sections: List<ResortSection> = listOf<ResortSection>(ResortSection.WEBSITE, ResortSection.MAPS, ResortSection.SIBLINGS, ResortSection.COLLECTIVES),
        async: Boolean = false,
    ): Any?
}
