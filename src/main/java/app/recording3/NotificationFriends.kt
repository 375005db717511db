package app.recording3

/**
 * The friends part of the recording notification. [Activity4] itself (its companion) stands for
 * "not sharing during this recording"; [ContourLine] lists the friends recording nearby while
 * sharing.
 */
sealed class Activity4 {
    companion object : Activity4()
}

data class ContourLine(val friends: List<NearbyFriend>) : Activity4()
