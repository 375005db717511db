/*
 * A callback whose variant picks its behaviour. Variant 0 records an EditProfileAttempt in the
 * state. Variants 1 and 2 bind four strings and the flag to a prepared statement at indices 0 to
 * 4. Any other variant marks two boolean refs and pops a back stack entry. The fields are untyped
 * because the branches read them as different types.
 */
package account.ui

import app.callbacks.BackStackEntry
import db.PreparedStatement
import app.activity.sync.NavControllerState
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Callback shared by several call sites; the variant selects which behaviour an instance has.
class EditProfileActionHandler(
    val firstValue: Serializable?,
    val secondValue: Serializable?,
    val thirdValue: Any?,
    val flag: Boolean,
    val fourthValue: Any?,
    val variant: Int
) : (Any?) -> Any? {

    /**
     * The fourth string lands in fourthValue and the flag moves ahead of it, matching the primary
     * constructor's order.
     */
    constructor(
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        flag: Boolean,
        variant: Int
    ) : this(first, second, third, flag, fourth, variant)

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val first = firstValue as String?
                val second = secondValue as String?
                val third = thirdValue as String?
                val fourth = fourthValue as String?
                val state = arg as EditProfileState
                return state.copy(editProfileAttempt = EditProfileAttempt(first, second, third, fourth, flag))
            }
            1 -> {
                val first = firstValue as String?
                val second = secondValue as String?
                val third = thirdValue as String?
                val fourth = fourthValue as String?
                val statement = arg as PreparedStatement
                statement.bindString(0, first)
                statement.bindString(1, second)
                statement.bindString(2, third)
                statement.bindString(3, fourth)
                // In variant 1 the flag takes the last index, 4.
                statement.bindBoolean(4, flag)
                return Unit
            }
            2 -> {
                val first = firstValue as String?
                val second = secondValue as String?
                val third = thirdValue as String?
                val fourth = fourthValue as String?
                val statement = arg as PreparedStatement
                statement.bindString(0, first)
                statement.bindString(1, second)
                statement.bindString(2, third)
                // In variant 2 the flag sits at index 3 and the fourth string moves to index 4.
                statement.bindBoolean(3, flag)
                statement.bindString(4, fourth)
                return Unit
            }
            else -> {
                // This branch reads the fields as refs, a controller and a deque, so an instance
                // built with strings would throw here.
                val receivedPop = firstValue as Ref.BooleanRef
                val popped = secondValue as Ref.BooleanRef
                val controller = thirdValue as NavControllerState
                val savedState = fourthValue as ArrayDeque<Any?>
                val entry = arg as BackStackEntry
                // Both refs are set before the pop, so any callback run during
                // popEntryFromBackStack already sees them as true.
                receivedPop.element = true
                popped.element = true
                controller.popEntryFromBackStack(entry, flag, savedState)
                return Unit
            }
        }
    }
}
