/*
 * Stores an import choice in a shared reference when a dialog button is clicked: type 0 stores
 * GUIDE, any other type stores LOGBOOK, whichever button was pressed.
 */
package app.activity.importer

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

public class ActivityTypeClickListener(
    public val arg1: Ref.ObjectRef<Any?>,
    public val type: Int,
) : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> arg1.element = ImportChoice.GUIDE
            else -> arg1.element = ImportChoice.LOGBOOK
        }
    }
}
