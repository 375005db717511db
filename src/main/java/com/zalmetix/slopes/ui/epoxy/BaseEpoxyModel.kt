package com.zalmetix.slopes.ui.epoxy

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import reporting.report
import app.ui.decor.CardBindingHolder
import app.ui.decor.bindMethod

@Suppress("UNCHECKED_CAST")
abstract class BaseEpoxyModel<T : ViewBinding> : EpoxyModelWithHolder<CardBindingHolder>() {

    override fun unbind(holder: CardBindingHolder) {
        unbindView(holder.viewBinding as T)
    }

    override fun createNewHolder(parent: ViewParent): CardBindingHolder {
        // The model's own class is recorded so bind can tell whether the holder was built for
        // another model.
        val bindingClass: Class<T> = javaClass as Class<T>
        return CardBindingHolder().apply {
            this.bindingClass = bindingClass
        }
    }

    /** Binds the model to its view binding; models write either this or [bind]. */
    open fun bindView(holder: T) {
        holder.bind()
    }

    /** Binds the model with its view binding as receiver. */
    open fun T.bind() {
    }

    open fun unbindView(holder: T) {
    }

    override fun bind(holder: CardBindingHolder) {
        val newClass = javaClass
        val oldClass = holder.bindingClass
        if (newClass != oldClass) {
            // The holder was created for another model class: rebind its root view and report the mismatch
            val newBinding = newClass.bindMethod.invoke(null, holder.viewBinding.root) as ViewBinding

            FirebaseCrashlytics.getInstance().report(IllegalStateException(
                "Epoxy class $oldClass doesn't match $newClass. " +
                        "Old binding: ${holder.viewBinding}. " +
                        "New binding: $newBinding"
            ))

            // The holder is updated so later binds of this class skip the rebind path.
            holder.bindingClass = newClass
            holder.viewBinding = newBinding
        }
        bindView(holder.viewBinding as T)
    }
}
