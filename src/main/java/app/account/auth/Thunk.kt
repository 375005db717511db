/*
 * Pairs a target object with a numeric kind to make a no-argument function, and each call picks
 * one behaviour by kind. Most kinds return the arguments bundle of one specific fragment type, for
 * lazy navigation-argument readers. Kind 17 computes a content-aware hash of a string-keyed map.
 * Any other kind, including 1 and 5, throws IllegalArgumentException.
 */
package app.account.auth

import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment

class Thunk(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // A target of the wrong fragment type fails with ClassCastException. Missing arguments
        // throw IllegalStateException instead of returning null.
        0 -> (target as SetAvatarFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        2 -> (target as GarminSettingsFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        3 -> (target as IkonSettingsFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        4 -> (target as StravaSettingsFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        6 -> (target as InboxFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        7 -> (target as CompareRunsFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        8 -> (target as EditActivityFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        9 -> (target as PassValueCalculatorFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        17 -> {
            var result = 0
            // A target that is not a map fails the cast with ClassCastException.
            for ((key, value) in target as Map<String, Any>) {
                // Arrays hash by their contents, so maps holding equal arrays hash equally.
                val valueHash = when (value) {
                    is BooleanArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> value.contentHashCode()
                    else -> value.hashCode()
                }
                // Because xor binds looser than multiplication, each entry adds valueHash xor
                // (keyHash * 127). Summing makes the result independent of iteration order. For
                // example, key "a" (hash 97) with value 0 adds 0 xor 12319 = 12319, and an empty
                // map gives 0.
                result += valueHash xor key.hashCode() * 127
            }
            result
        }

        else -> throw IllegalArgumentException("Thunk has no kind $kind")
    }
}
