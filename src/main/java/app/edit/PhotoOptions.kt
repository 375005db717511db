package app.edit

import android.content.Context
import com.airbnb.mvrx.Success
import app.dialogs.ButtonItem
import app.ui.util.FocusUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/**
 * The edit screen's photo tap (EditActivityClickListener kind 0, SwitchLambda kind 9): with no photo
 * shown it opens the picker; else a sheet offers another photo or its removal (EditFragmentAction
 * kinds 0 and 1), as the edit-profile avatar does.
 */
fun showPhotoOptions(state: EditActivityState, context: Context, fragment: EditActivityFragment) {
    val shown = state.newPhoto is Success<*> ||
        !state.removeOriginalPhoto && state.originalPhoto?.exists() == true
    if (!shown) {
        EditFragmentAction(fragment, 0).invoke()
        return
    }
    FocusUtils.showButtonsBottomSheet(
        context,
        ButtonItem(context.getString(R.string.photo_choose_new), { EditFragmentAction(fragment, 0).invoke() }),
        ButtonItem(context.getString(R.string.photo_remove), { EditFragmentAction(fragment, 1).invoke() }, textColor = R.color.feature_status_red)
    )
}
