package bottomsheet

import android.content.Context
import app.dialogs.DialogItem
import app.ui.util.FocusUtils

/** The buttons sheet ([FocusUtils.showButtonsBottomSheet]) under the name the avatar screen calls. */
fun showButtonsBottomSheet(context: Context, vararg items: DialogItem) = FocusUtils.showButtonsBottomSheet(context, *items)
