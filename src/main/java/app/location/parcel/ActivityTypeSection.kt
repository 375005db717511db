package app.location.parcel

import com.zalmetix.slopes.vo.ActivityType

/**
 * One section of the activity type picker: its header text and the sport/equipment pairs under it
 * (the picker's view model and state name it DeepLinkRoute).
 */
data class DeepLinkRoute(val nameResId: Int, val types: List<ActivityType>)
