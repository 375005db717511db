package app.support

import android.content.Context
import android.content.DialogInterface
import app.billing3.FailureInfo
import app.display.BaseBottomSheetFragment

/**
 * The failure dialog's "contact support" button (kind 2, the only one the sheets build): opens the
 * support help for the failure's article.
 */
class SupportClickListener(
    private val kind: Int,
    private val fragment: BaseBottomSheetFragment<*>,
    private val context: Context,
    private val info: FailureInfo,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.supportHelper.openSupport(context, info.article)
    }
}
