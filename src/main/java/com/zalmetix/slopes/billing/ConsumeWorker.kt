/*
 * Runs as a WorkManager coroutine worker that consumes one Google Play purchase, named by a token
 * in its input data. doWork rejects a missing or blank token, builds a fresh BillingClient and
 * suspends until ConsumeConnectionListener resumes it. The listener consumes the purchase once
 * setup succeeds, maps the billing response code to success, retry or failure, and ends the
 * connection before resuming. Cancelling the worker ends the connection from the other side, and
 * finish's isActive check keeps the continuation from being resumed twice.
 */
package com.zalmetix.slopes.billing

import Ze.d_2
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Whoever enqueues this worker must put the token under the input key "KEY_PURCHASE_TOKEN".
 */
class ConsumeWorker(ctx: Context, params: WorkerParameters)
    : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {

        // A blank string is treated the same as a missing key, and both end in failure with no
        // retry.
        val consumptionToken = inputData.getString("KEY_PURCHASE_TOKEN")
            ?.takeUnless(String::isBlank)

        if (consumptionToken == null) {
            val failureMessage = "Missing purchase token - returning failure"
            d_2.a.b(failureMessage)
            return Result.failure()
        }

        // Only the first ten characters of the token are included in the message.
        d_2.a.a("Starting consumption for token: ${consumptionToken.take(10)}...")

        // The coroutine resumes only through the listener's finish, so doWork's result is whatever
        // Result finish receives.
        return suspendCancellableCoroutine { continuation ->

            // This client only consumes: purchase updates are not expected on it.
            val bm = BillingClient.newBuilder(applicationContext)
                .setListener { _, _ -> }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()

            // If the work is stopped before the listener finishes, this closes the connection; a
            // later finish call then finds the continuation inactive and skips resume.
            continuation.invokeOnCancellation { bm.endConnection() }

            // The connection listener receives the token, the client and the continuation to resume
            bm.startConnection(ConsumeConnectionListener(consumptionToken, bm, continuation))

        }
    }
}

/**
 * Consumes the purchase once the billing connection is set up, then ends the connection. Codes a
 * later attempt may get past (service unavailable or disconnected, network error) ask WorkManager
 * to retry; any other code fails the work.
 */
class ConsumeConnectionListener(
    val purchaseToken: String,
    val client: BillingClient,
    val continuation: CancellableContinuation<androidx.work.ListenableWorker.Result>,
) : BillingClientStateListener {

    /**
     * A failed setup is mapped through resultFor, so SERVICE_UNAVAILABLE leads to a retry while a
     * code such as BILLING_UNAVAILABLE fails the work.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            d_2.a.l("Billing setup failed before consumption. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
            finish(resultFor(billingResult.responseCode))
            return
        }
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // finish runs inside the callback, so the connection stays open until consumption answers.
        client.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                d_2.a.f("Consumed purchase token: ${purchaseToken.take(10)}...")
            } else {
                d_2.a.l("Failed to consume purchase. Response code: ${result.responseCode} ${result.debugMessage}")
            }
            finish(resultFor(result.responseCode))
        }
    }

    override fun onBillingServiceDisconnected() {
        d_2.a.l("Billing service disconnected during consumption")
        // A disconnect always asks for a retry; if it arrives after finish has already resumed,
        // isActive is false and the second resume is skipped.
        finish(androidx.work.ListenableWorker.Result.retry())
    }

    /**
     * The connection is ended before resuming so every path closes the client. The isActive guard
     * matters because resuming a continuation that has already been resumed or cancelled throws.
     */
    private fun finish(result: androidx.work.ListenableWorker.Result) {
        client.endConnection()
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    companion object {
        /**
         * Example: NETWORK_ERROR maps to retry, while ITEM_NOT_OWNED falls to the else branch and
         * maps to failure.
         */
        fun resultFor(responseCode: Int): androidx.work.ListenableWorker.Result = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> androidx.work.ListenableWorker.Result.success()
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.NETWORK_ERROR -> androidx.work.ListenableWorker.Result.retry()
            else -> androidx.work.ListenableWorker.Result.failure()
        }
    }
}
