package app.purchase

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import progress.bindProgressButton

/** Ties a product card's purchase button to [owner]'s lifecycle, so it can show its progress. */
object PurchaseButtonBinder {
    @JvmStatic
    fun bind(owner: LifecycleOwner, button: TextView) = owner.bindProgressButton(button)
}
