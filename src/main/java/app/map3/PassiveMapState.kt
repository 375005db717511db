/*
 * A map entry adding nothing to `BaseMapEntry`; all behaviour is inherited.
 */
package app.map3

internal class PassiveMapState(
    private val host: MapHostPresenter, entryId: String,
) : BaseMapEntry(host, entryId)
