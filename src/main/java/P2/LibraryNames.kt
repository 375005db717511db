// Library helpers under the short names the code calls: p is ViewBindings.findChildViewById,
// q WorkManager's WorkSpec.generationalId(), e Guava's check that an expected size is not negative.
@file:Suppress("ClassName", "unused")

package P2

import android.view.View
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

object a_2 {
    /** ViewBindings.findChildViewById */
    @JvmStatic
    fun <T : View> p(rootView: View, id: Int): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)

    /** WorkSpec.generationalId() */
    @JvmStatic
    fun q(workSpec: WorkSpec): WorkGenerationalId = WorkGenerationalId(workSpec.id, workSpec.generation)

    /** Guava's checkNonnegative(value, name) */
    @JvmStatic
    fun e(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}
