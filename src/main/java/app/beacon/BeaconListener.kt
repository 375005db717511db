package app.beacon

/**
 * The friend beacon as the app holds it: the injected plugin that shares the user's location with
 * friends and fetches theirs (BeaconTracker). A server push asking for a beacon refresh reaches it
 * through [isTrackingActivity] and [advertiseAndDiscover]; a "share location" button through
 * [setShareDuringRecording] and [sendLocation].
 */
interface BeaconListener {
    /** True while a tracking session exists: the user is recording or sharing their location. */
    val isTrackingActivity: Boolean?

    /** Sends the user's own location, then fetches the friends' locations again. */
    fun advertiseAndDiscover()

    /** Sets whether the location is shared while recording and keeps the choice. */
    fun setShareDuringRecording(share: Boolean)

    /** Whether the location is shared while recording (what [setShareDuringRecording] last set). */
    fun isShareDuringRecording(): Boolean

    /** Sends the user's location now, when a tracking session and a location exist. */
    fun sendLocation()

    /** The friends who share their location, each time their locations are fetched again. */
    val friendUpdates: io.reactivex.Observable<List<com.zalmetix.slopes.vo.OnlineFriend>>
        get() = io.reactivex.Observable.never()
}
