package app.beacon

// The rest of BeaconTracker.kt, verbatim: the first commit's subscriber of the friends' list while
// recording, which recorded the ids itself; the built start hands each (previous, current) pair to
// RecordingStateCallback kind 12 instead, which records them and announces nearby friends.
// ---- start, after the scan
//                 // recorded at once. Later emissions record only entries with no equal entry in the
//                 // previous list.
//                     .subscribe { (previous, current) ->
//                         current.filter { it !in previous }.forEach { sentLocationIds.add(it.friend.id) }
//                     }
