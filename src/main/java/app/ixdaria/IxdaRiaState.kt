/*
 * Mavericks state for the versus sheet: the args are copied in at creation, and the two people
 * being compared are resolved afterwards.
 */
package app.ixdaria

import com.airbnb.mvrx.MavericksState

data class IxdaRiaState(
    val activities: List<String> = listOf(),
    val title: String = "",
    val friendId: String = "",
    val versusStatTypes: IxdaRiaStatTypes = IxdaRiaStatTypes(mapOf()),

    val yourself: IxdaRiaStat? = null,
    val friend: IxdaRiaStat? = null
): MavericksState {
    /**
     * Leaves yourself and friend null; IxdaRiaViewModel fills them from versusStatTypes.
     */
    constructor(args: IxdaRiaArgs): this(
        activities = args.activities,
        title = args.title,
        friendId = args.friendId,
        versusStatTypes = args.statTypes
    )
}
