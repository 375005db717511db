package app.callbacks

import librarymembers.*
import app.activity3.ItemUpdater
import app.logbook.search.SearchFilter
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import androidx.work.impl.WorkDatabase
import kotlin.jvm.internal.Ref

/**
 * Deferred action whose behaviour is selected by [kind]; [target] and [arg] are the captured values.
 */
class BeaconCallback : Function0<Any?> {
    /**
     * 0 to 28 select a branch in invoke. Any other value runs the timeline scroll branch.
     */
    val kind: Int
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg0: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg0
    }

    override fun invoke(): Any? {
        when (kind) {
            27 -> {
                // A picked suggestion of the logbook search becomes a chip of its input.
                val x1 = target as LogbookSearchFragment
                val token = arg as SearchFilter
                val viewModel = x1.viewModel
                viewModel.dispatch(ItemUpdater(token, 2))
                return Unit
            }
            19 -> {
                (target as Function1<Any?, Any?>).invoke((arg as Ref.ObjectRef<*>).element)
                return Unit
            }

            26 -> return (target as Function1<WorkDatabase, Any?>).invoke(arg as WorkDatabase)

            else -> throw IllegalArgumentException("BeaconCallback has no kind $kind")
        }
    }
}
