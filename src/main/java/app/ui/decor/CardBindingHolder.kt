package app.ui.decor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.epoxy.carousel.ViewBindingHolder
import app.epoxy.carousel.ViewBindingReflection
import java.lang.reflect.Method

/**
 * Epoxy holder of a view binding: [bindingClass] is the model class, whose generic ViewBinding
 * type gives the binding that bindView creates for the item view. It is the ViewBindingHolder
 * that the carousel code and the generated models of the other version cast to.
 */
class CardBindingHolder : ViewBindingHolder() {
    var bindingClass: Class<*>
        get() = binderClass
        set(value) {
            binderClass = value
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
