package app.library2

import android.content.DialogInterface
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment

/** The collection contents' revert confirmation (kind 0, its Revert button): leaves the screen without saving. */
class CollectionDialogListener(
    @JvmField val kind: Int,
    private val fragment: CollectionContentsFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        CommonUtils.navigateUp(fragment)
    }
}
