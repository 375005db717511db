package app.friends

import com.airbnb.mvrx.MavericksState

data class IxdaRiaState(
    val activities: List<String> = emptyList(),
    val title: String = "",
    val friendId: String = "",
    val versusStatTypes: IxdaRiaStatTypes = IxdaRiaStatTypes(emptyMap()),
    val yourself: IxdaRiaStat? = null,
    val friend: IxdaRiaStat? = null,
) : MavericksState {
    /**
     * Built from the arguments. yourself and friend start null and are filled in by
     * IxdaRiaViewModel's init.
     */
    constructor(args: IxdaRiaArgs) : this(
        activities = args.activities,
        title = args.title,
        friendId = args.friendId,
        versusStatTypes = args.statTypes
    )
}
