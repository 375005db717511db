/*
 * Adds one clickable location label to a search row. The label is a styled button from the factory
 * when the row's info asks for button style, and is otherwise handed to the fallback without the
 * listener.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import app.cancel.TwoArgFunction
import app.flexlayout.FlexLayoutParams
import app.location.ActionHandler
import app.resort.search.MultiLambda
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.google.android.material.textview.MaterialTextView

class SearchRowLocationAdder(view: SearchRowLocationView, factory: ActionHandler, fallback: MultiLambda) : TwoArgFunction {
    
    @JvmField
    val view: SearchRowLocationView = view
    
    @JvmField
    val factory: ActionHandler = factory
    
    @JvmField
    val fallback: MultiLambda = fallback

    override fun invoke(text: Any?, listener: Any?): Any? {
        // Both arguments are cast unchecked, so a non-String label or a non-listener argument
        // throws ClassCastException.
        val label = text as String
        val clickListener = listener as View.OnClickListener
        
        if (this.view.info.isButtonStyle) {
            val button = this.factory.invoke(label) as MaterialTextView
            button.setOnClickListener(clickListener)
            // The button is given wrap-content flex layout params so that each label keeps its own
            // width in the row.
            this.view.addView(button, FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            this.fallback.invoke(label)
        }
        
        return Unit
    }
}
