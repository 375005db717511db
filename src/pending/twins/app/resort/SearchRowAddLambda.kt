/*
 * Adds a labelled, clickable text view to a search row when the row's config is enabled; otherwise
 * it passes the label to a fallback action.
 */
package app.resort

import android.view.View
import app.callbacks.ActionDispatcher
import app.health.MultiLambda
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.google.android.material.textview.MaterialTextView
import view.layout.SizedLayoutParams

class SearchRowAddLambda(
    @JvmField val view: SearchRowLocationView,
    @JvmField val createTextView: MultiLambda,
    @JvmField val fallbackAction: ActionDispatcher
) : Function2<String, View.OnClickListener, Unit> {
    override fun invoke(label: String, action: View.OnClickListener) {
        val v = view
        val config = v.config
        // When the config is disabled, the click listener goes unused and nothing is added to the
        // view.
        if (config.enabled) {
            val textView = createTextView(label)
            (textView as MaterialTextView).setOnClickListener(action)
            v.addView(textView, SizedLayoutParams(-2))
        } else {
            fallbackAction(label)
        }
    }
}
