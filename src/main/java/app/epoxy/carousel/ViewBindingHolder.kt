package app.epoxy.carousel

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder

/**
 * Holds the [ViewBinding] that is created for the item view through its `bind(View)` method.
 */
open class ViewBindingHolder : EpoxyHolder() {
    lateinit var binderClass: Class<*>
    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        // The reflected bind is static, hence the null receiver; binderClass must be set before
        // the holder binds its view.
        viewBinding = ViewBindingReflection.findBindMethod(binderClass).invoke(null, itemView) as ViewBinding
    }
}
