/*
 * Guards in-app purchases and relays their outcome. It starts a billing flow only when none is
 * pending, and passes BillingManager's completion callbacks to a single optional Listener.
 * isPurchasing and purchasingProduct are set after a successful launch and cleared by either
 * callback, so one of those callbacks must arrive before another purchase or restore can start.
 */
package com.zalmetix.slopes.billing

import android.app.Activity
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.PurchasedAbandoned
import com.zalmetix.slopes.util.ConnectivityObserver
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class PurchaseAssistant(
	private val billingManager: BillingManager,
	private val analyticsManager: AnalyticsManager,
	private val connectivityObserver: ConnectivityObserver
) : BillingManager.CompletedPurchaseListener {

	interface Listener {
		fun onCompletedPurchase()
		fun onFailedPurchase(erred: Boolean)
	}

	enum class Result {
		SUCCESS,
		IGNORE
	}

	private var listener: Listener? = null
	private var isPurchasing: Boolean = false
	private var purchasingProduct: String? = null

	/**
	 * Only one listener is held, so this replaces any earlier one.
	 */
	fun setListener(listener: Listener) {
		this.listener = listener
	}

	/**
	 * This clears the listener only if the caller is the current listener, so an outdated owner
	 * cannot remove a newer one.
	 */
	fun clearListener(listener: Listener) {
		if (this.listener == listener) {
			this.listener = null
		}
	}

	fun showBillingFlow(activity: Activity, rootView: View, productDetails: ProductDetails, subscriptionOfferToken: String?): Result {
		val isConnected = connectivityObserver.isConnected()
		if (!isConnected) {
			Snackbar.make(rootView, activity.getString(R.string.purchase_network_unavailable_error_message), Snackbar.LENGTH_LONG).show()
			Timber.w("Failed to purchase because internet is unavailable")
			return Result.IGNORE
		}

		// A missing connection is checked first, so offline taps show a snackbar even while a
		// purchase is pending.
		if (isPurchasing) {
			// Not an error, just a no-op
			return Result.IGNORE
		}

		val result = billingManager.launchBillingFlow(activity, productDetails, subscriptionOfferToken, this)
		if (!result) {
			Snackbar.make(rootView, activity.getString(R.string.purchase_launch_billing_flow_error_message), Snackbar.LENGTH_LONG).show()
			return Result.IGNORE
		}

		// The busy state is set only after a successful launch, so a failed launch still allows a
		// retry.
		this.isPurchasing = true
		purchasingProduct = productDetails.productId
		return Result.SUCCESS
	}

	/**
	 * This does not set isPurchasing, so a restore never blocks a later call.
	 */
	fun restorePurchases(forSubscriptions: Boolean) : Result {
		if (isPurchasing) {
			return Result.IGNORE
		}

		billingManager.restorePurchases(forSubscriptions, this)
		return Result.SUCCESS
	}

	override fun onPurchaseCompleted() {
		listener?.onCompletedPurchase()
		isPurchasing = false
		purchasingProduct = null
	}

	override fun onPurchaseFailed(responseCode: Int) {
		// Only OK and USER_CANCELED report erred as false, and every other code reports true.
		when (responseCode) {
			BillingClient.BillingResponseCode.OK -> {
				listener?.onFailedPurchase(false)
			}
			BillingClient.BillingResponseCode.USER_CANCELED -> {
				// The product id falls back to an empty id when no billing flow recorded one.
				analyticsManager.trackEvent(PurchasedAbandoned(purchasingProduct ?: ""))
				listener?.onFailedPurchase(false)
			}
			BillingClient.BillingResponseCode.ERROR,
			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
				listener?.onFailedPurchase(true)
			}
			else -> {
				listener?.onFailedPurchase(true)
			}
		}
		isPurchasing = false
		purchasingProduct = null
	}
}
