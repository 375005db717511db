package app.callbacks

import librarymembers.*
import B1.l_2
import android.content.Context
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.vo.ActivityType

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
            5 -> {
                val x1 = target as y7.B_2
                val y = arg as ActivityType
                val recordFragment = x1.w_2 as RecordFragment
                val ctx: Context? = recordFragment.context
                // Work starts only while the fragment has a context. The x1.x call below runs
                // whether or not it does.
                if (ctx != null) {
                    val mViewModel = recordFragment.J0()
                    val single: Fa.k_2 = Ac.j_2.a(Bc.e_2.w_2, C0.l_2(mViewModel, y, null, 10))
                    val onSuccess = L3.c_2(D3.c_2(ctx, 1), 29)
                    val onError = M4.w(D3.c_2(ctx, 2), 0)
                    single.b(Na.d_2(1, onSuccess, onError))
                }
                (x1.x as j3.d_2).b(j3.v_2())
                return Unit
            }
            else -> throw IllegalArgumentException("BeaconCallback kind $kind is not in the build")
        }
    }
}
