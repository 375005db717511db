// K1_2: static helpers the app's code calls under this merged short name (written from its callers):
// task results (G, F, v), the subscription offer and its phases (S, R, M, J), DataStore preference keys
// (a0, q0, r0), setting a text that may be absent (n0), header name/value checks (V, W) and a
// style's source by id (N).
@file:Suppress("ClassName", "FunctionName", "unused")

package com.google.android.gms.internal.measurement

import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.getSource
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object K1_2 {
    /** A task already completed with [result]. */
    @JvmStatic
    fun <T> G(result: T): Task<T> = Tasks.forResult(result)

    /** A task already failed with [error]. */
    @JvmStatic
    fun <T> F(error: Exception): Task<T> = Tasks.forException(error)

    /** Runs [callable] on [executor]; the task completes with its result or its exception. */
    @JvmStatic
    fun <T> v(executor: Executor, callable: Callable<T>): Task<T> = Tasks.call(executor, callable)

    /** The product's introductory free-trial offer: tagged "intro-free-trial" and holding a free phase. */
    @JvmStatic
    fun S(product: ProductDetails): ProductDetails.SubscriptionOfferDetails? =
        product.subscriptionOfferDetails?.firstOrNull { offer ->
            offer.offerTags.contains("intro-free-trial") && J(offer) != null
        }

    /** The offer a purchase uses: the free-trial offer when there is one, else the base offer (no offer id). */
    @JvmStatic
    fun R(product: ProductDetails): ProductDetails.SubscriptionOfferDetails? =
        S(product) ?: product.subscriptionOfferDetails?.firstOrNull { it.offerId == null }

    /** The offer's paid phase (the first with a price). */
    @JvmStatic
    fun M(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
        offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L }

    /** The offer's free-trial phase (the first that costs nothing). */
    @JvmStatic
    fun J(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
        offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }

    /** A DataStore key for a Long value. */
    @JvmStatic
    fun a0(name: String): Preferences.Key<Long> = longPreferencesKey(name)

    /** A DataStore key for a String value. */
    @JvmStatic
    fun q0(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    /** A DataStore key for a set of strings. */
    @JvmStatic
    fun r0(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)

    /** Shows [text] in [view], or hides the view when there is no text. */
    @JvmStatic
    fun n0(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Checks a header name: not empty, only visible ASCII characters. */
    @JvmStatic
    fun V(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for ((i, c) in name.withIndex()) {
            require(c in '\u0021'..'\u007e') {
                String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
            }
        }
    }

    /** Checks a header value: tabs and visible ASCII characters only. */
    @JvmStatic
    fun W(value: String, name: String) {
        for ((i, c) in value.withIndex()) {
            require(c == '\t' || c in '\u0020'..'\u007e') {
                String.format("Unexpected char %#04x at %d in %s value", c.code, i, name)
            }
        }
    }

    /** The style's source [id], or null when the style has none of that id. */
    @JvmStatic
    fun N(style: MapboxStyleManager, id: String): Source? = style.getSource(id)
}
