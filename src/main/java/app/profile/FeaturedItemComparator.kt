package app.profile

import app.records.BeaconLocationResponse

/**
 * The order of the featured rows (friends on the map) of the resort search ([kind] 2): by the
 * friend's name, ignoring case.
 */
class FeaturedItemComparator(private val kind: Int) : Comparator<BeaconLocationResponse> {
    override fun compare(a: BeaconLocationResponse, b: BeaconLocationResponse): Int =
        String.CASE_INSENSITIVE_ORDER.compare(a.friend.name, b.friend.name)
}
