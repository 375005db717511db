/*
 * Inflates the network error layout into itself and forwards retry and close button clicks to the
 * onRetry and onClose callbacks, which do nothing until a caller assigns them.
 */
package com.melvinia.beacon.internal.presentation.network

import com.melvinia.beacon.ui.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class BeaconNetworkErrorView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    internal var onRetry: () -> Unit = { /* empty */ }
    internal var onClose: () -> Unit = { /* empty */ }

    init {
        inflate(context, R.layout.hs_beacon_network_error_view, this)
        findViewById<View>(R.id.retryButton)!!.setOnClickListener { onRetry() }
        findViewById<View>(R.id.closeButton)!!.setOnClickListener { onClose() }

        // Clickable, so touches on the view's own area are consumed here instead of reaching views
        // behind it.
        isClickable = true
        isFocusable = true
    }
}
