package app.map3

/**
 * The summary and timeline screens' map entry. Its route binding (bindData, the route's heading)
 * is not part of it (another version's presenter state).
 */
class MapEntry(
    private val mapController: MapHostPresenter,
    entryId: String
) : BaseMapEntry(mapController, entryId)
