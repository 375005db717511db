package app.actions

import android.view.View
import app.search.PlaceResult
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.SearchRecent

/** A global search row's click: kind 25 opens a recent search ([item]), kind 26 a found place. */
class ClickAction(val kind: Int, val fragment: GlobalSearchFragment, val item: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            25 -> fragment.onRecentSelected(item as SearchRecent)
            else -> fragment.onPlaceSelected(item as PlaceResult)
        }
    }
}
