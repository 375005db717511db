package app.billing

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.util4.AppLog
import java.util.UUID

/**
 * Watches the last worker of a purchase's sync chain and tells the purchase manager's waiting
 * callback how it ended: synced, failed (code 6) or cancelled (code 1). It stops watching once
 * the chain has ended, or when the work is gone.
 */
internal class PurchaseWorkObserver(
    private val productIds: List<String>,
    private val owner: PurchaseManager,
    private val workId: UUID,
) : Observer<WorkInfo?> {
    override fun onChanged(value: WorkInfo?) {
        val callback = owner.purchaseCallback
        when (value?.state) {
            null -> {
                val message = "WorkInfo is null for products: $productIds - work may have been pruned"
                AppLog.log.warn(message)
                callback?.onPurchaseResult(6, message)
            }
            WorkInfo.State.SUCCEEDED -> {
                AppLog.log.info("Purchase work chain succeeded for products: $productIds")
                callback?.onPurchaseSynced(productIds.firstOrNull())
            }
            WorkInfo.State.FAILED -> {
                val message = "Purchase work chain failed for products: $productIds"
                AppLog.log.error(message)
                callback?.onPurchaseResult(6, message)
            }
            WorkInfo.State.CANCELLED -> {
                val message = "Purchase work chain cancelled for products: $productIds"
                AppLog.log.warn(message)
                callback?.onPurchaseResult(1, message)
            }
            else -> return
        }
        owner.purchaseCallback = null
        owner.workManager.getWorkInfoByIdLiveData(workId).removeObserver(this)
    }
}
