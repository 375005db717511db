package app.ui.decor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.epoxy.carousel.ViewBindingReflection
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method

/**
 * Epoxy holder of a view binding: [bindingClass] is the model class, whose generic ViewBinding
 * type gives the binding that bindView creates for the item view.
 */
class CardBindingHolder : EpoxyHolder() {
    lateinit var bindingClass: Class<*>
    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        viewBinding = bindingClass.bindMethod.invoke(null, itemView) as ViewBinding
    }
}

/** The static bind(View) of the ViewBinding that a model class is declared with. */
val Class<*>.bindMethod: Method
    get() = ViewBindingReflection.findBindMethod(this)

/** Called with the new checked state of a switch item. */
fun interface Interceptor {
    fun onCheckedChanged(checked: Boolean)
}

typealias CardGroupSpacingDecoration = app.epoxy.carousel.CardGroupSpacingDecoration

fun RecyclerView.addDecoration(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)
