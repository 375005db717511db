package com.zalmetix.slopes.sync

import androidx.work.Data
import app.activity.AccountFacade
import logging.AppLog
import org.json.JSONException
import org.json.JSONObject

/** Input key of the store's signature of the purchase a purchase sync job sends. */
const val KEY_SIGNATURE = "KEY_SIGNATURE"

/** Input key of the purchase as the store gave it (its JSON), which a purchase sync job sends. */
const val KEY_ORIGINAL_JSON = "KEY_ORIGINAL_JSON"

/** How sending a purchase to the account went. */
enum class AccountSyncResult {
    SUCCESS,
    /** The job names no purchase (or one without its token): nothing to send. */
    NO_PURCHASE,
    /** The server could not be reached or refused it for now. */
    FAILURE,
}

object AccountUtils {
    /**
     * Sends the purchase named by a purchase sync job's input ([KEY_ORIGINAL_JSON]) to the
     * account, which answers with the passes it holds.
     */
    suspend fun syncCurrentPurchase(accountFacade: AccountFacade, purchase: Data): AccountSyncResult {
        val token = try {
            purchase.getString(KEY_ORIGINAL_JSON)?.let { JSONObject(it).optString("purchaseToken") }
        } catch (e: JSONException) {
            null
        }
        if (token.isNullOrEmpty()) {
            AppLog.info("No purchase to sync")
            return AccountSyncResult.NO_PURCHASE
        }
        return try {
            accountFacade.syncPurchases(token)
            AccountSyncResult.SUCCESS
        } catch (e: Exception) {
            AppLog.error(e, "Purchase sync failed")
            AccountSyncResult.FAILURE
        }
    }
}
