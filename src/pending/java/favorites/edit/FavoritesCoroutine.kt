/*
 * A two-argument suspend lambda whose kind picks the action on the fragment. Kind 0 shows a styled
 * dialog with an OK button, and any other kind calls A1_2.F with the fragment. Each invoke runs
 * its body on a fresh copy made by create.
 */
package favorites.edit

import app.core.Strings
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.google.android.gms.internal.measurement.A1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FavoritesCoroutine(val fragment: EditFavoritesFragment, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when(kind) {
            // value is ignored. Any kind other than 0 becomes 1 in the copy, and invokeSuspend
            // treats it the same way.
            0 -> FavoritesCoroutine(fragment, completion as Continuation<Any?>, 0) as Continuation<Unit>
            else -> FavoritesCoroutine(fragment, completion as Continuation<Any?>, 1) as Continuation<Unit>
        }
    }

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? {
        return when(kind) {
            0 -> (create(p1, p2) as FavoritesCoroutine).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2) as FavoritesCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when(kind) {
            0 -> {
                // Rethrows a failure passed in, before any UI work.
                result.getOrThrow()
                // With no context, no dialog is shown, but Unit is still returned.
                fragment.context?.let {
                    Strings.createStyledBuilder(it, 0, 2132017517, 2132017516).apply {
                        setPositiveButton(android.R.string.ok, null)
                        show()
                    }
                }
                return Unit
            }
            else -> {
                result.getOrThrow()
                A1_2.F(fragment)
                return Unit
            }
        }
    }
}
