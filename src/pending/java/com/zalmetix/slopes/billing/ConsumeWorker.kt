package com.zalmetix.slopes.billing

import Ze.d_2
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.mapbox.common.b_2
import kotlinx.coroutines.suspendCancellableCoroutine

class ConsumeWorker(ctx: Context, params: WorkerParameters)
    : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {

        // A blank token is treated the same as an absent one.
        val consumptionToken = inputData.getString("KEY_PURCHASE_TOKEN")
            ?.takeUnless(String::isBlank)

        // Without a token the work ends here and never opens a billing connection.
        if (consumptionToken == null) {
            val failureMessage = "Missing purchase token - returning failure"
            return b_2.v(d_2.a, failureMessage, arrayOf<Any>()) as Result
        }

        // Only the first 10 characters are logged, so the full token never reaches the log.
        d_2.a.a("Starting consumption for token: ${consumptionToken.take(10)}...")

        return suspendCancellableCoroutine { continuation ->

            val builder = O2.a_2(applicationContext)
            builder.a = B6.D_2(28)
            builder.c = u3.f.t
            val bm = builder.a()

            // The handler is registered before the connection starts, so a cancel that arrives
            // while connecting still reaches the client.
            continuation.invokeOnCancellation(u3.e_2(0, bm))

            // The connection listener receives the token, the client and the continuation to resume
            bm.d0(ge.a_2(8, consumptionToken, bm, continuation))

        }
    }
}
