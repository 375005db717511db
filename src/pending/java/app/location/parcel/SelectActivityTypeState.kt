package app.location.parcel

import app.flow.suspend.ViewState
import com.zalmetix.slopes.vo.ActivityType

data class SelectActivityTypeState(
    val options: List<DeepLinkRoute> = emptyList(),
    val selectedType: ActivityType? = null
) : ViewState {
    constructor(args: SelectActivityTypeArgs) : this(
        selectedType = if (args.selectedSportType != null && args.selectedEquipmentType != null) {
            // An activity type needs both a sport and equipment; a half-filled selection becomes
            // null.
            ActivityType(args.selectedSportType, args.selectedEquipmentType)
        } else {
            null
        }
    )
}
