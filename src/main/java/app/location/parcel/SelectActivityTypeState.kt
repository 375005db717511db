package app.location.parcel

import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.ActivityType

data class SelectActivityTypeState(
    val options: List<DeepLinkRoute> = emptyList(),
    val selectedType: ActivityType? = null
) : MavericksState {
    constructor(args: SelectActivityTypeArgs) : this(
        selectedType = if (args.selectedSportType != null && args.selectedEquipmentType != null) {
            // An activity type needs both a sport and equipment; a half-filled selection becomes
            // null.
            // The arguments hold the stored enums, the activity type the wire ones: matched by name.
            ActivityType(
                app.records.SportType.valueOf(args.selectedSportType.name),
                app.records.SportType2.valueOf(args.selectedEquipmentType.name)
            )
        } else {
            null
        }
    )
}
