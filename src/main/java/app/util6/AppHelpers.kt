package app.util6

import app.friends.IxdaRiaArgs
import app.friends.IxdaRiaDialogFragment
import app.friends.IxdaRiaStatTypes
import com.zalmetix.slopes.vo.LocalizedNames

// The helpers the start path calls and defaultNames.
internal class AppHelpers {

    companion object {

        /** The versus sheet over [activities] (ids), titled [activityId] (the friend's name), comparing with [friendId]. */
        @JvmStatic
        fun newIxdaRiaFragment(
            activities: List<String>,
            activityId: String,
            friendId: String,
            statType: IxdaRiaStatTypes
        ): IxdaRiaDialogFragment {
            val fragment = IxdaRiaDialogFragment()
            fragment.arguments = M2.p_2.d(IxdaRiaArgs(activities, activityId, friendId, statType))
            return fragment
        }

        @JvmStatic
        fun defaultNames(name: String): LocalizedNames {
            val names: MutableMap<String, String> = LinkedHashMap()
            names["default"] = name
            return LocalizedNames(names)
        }
    }
}
