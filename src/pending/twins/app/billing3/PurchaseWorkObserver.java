/*
 * Watches the WorkInfo of one purchase work request and reacts to its success, failure,
 * cancellation, or a missing WorkInfo. In each of these cases it reports to the billing manager's
 * current purchaseErrorListener, clears that listener, and passes itself to j on the same work's
 * LiveData. Success notifies the listener's target through ProductListener with the pending
 * product id. Failure and a missing WorkInfo pass response code 6 to handleBillingResponse, and
 * cancellation passes 1.
 */
package app.billing3;

import androidx.fragment.app.J_2;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;

import logs.Logger3;

import app.billing2.BillingHelper;

import work.WorkInfo;
import app.work2.WorkInfoState;

import workmanager.UuidCache;

public final class PurchaseWorkObserver implements Observer {
    /**
     * Product names appear only in the log and error messages.
     */
    public final ArrayList productNames;
    public final BillingManager viewModel;
    /**
     * Id used to fetch this work's LiveData when an outcome is reached.
     */
    public final UUID workId;

    public PurchaseWorkObserver(ArrayList arrayList, BillingManager billingmanagerviewmodel, UUID uuid) {
        productNames = arrayList;
        viewModel = billingmanagerviewmodel;
        workId = uuid;
    }

    public final void onChanged(Object obj) {
        WorkInfo info = (WorkInfo) obj;
        BillingManager this_ = viewModel;
        UuidCache uuidcache1 = this_.workManager;
        WorkInfoState workInfoState;
        // A null WorkInfo leaves the state null and is handled by the branch for pruned work.
        if (info != null) {
            workInfoState = info.state;
        } else {
            workInfoState = null;
        }
        UUID uuid = workId;
        ArrayList arrayList = productNames;
        if (workInfoState == null) {
            String s = (new StringBuilder()).append("WorkInfo is null for products: ").append(arrayList).append(" - work may have been pruned").toString();
            Logger3.instance.warn(s);
            BillingHelper billingcodeshandlerhelper1 = this_.purchaseErrorListener;
            if (billingcodeshandlerhelper1 != null) {
                billingcodeshandlerhelper1.handleBillingResponse(6, s);
            }
            Unit unit = Unit.INSTANCE;
            // The listener is cleared after reporting, so a later update has no listener to report
            // to again.
            this_.purchaseErrorListener = null;
            uuidcache1.getWorkInfoLiveData(uuid).j(this);
            return;
        }
        switch (workInfoState) {
            case SUCCEEDED:
                BillingHelper dialogfragmentbasehelper;
                Logger3.instance.info((new StringBuilder()).append("Purchase work chain succeeded for products: ").append(arrayList).toString());
                dialogfragmentbasehelper = this_.purchaseErrorListener;
                if (dialogfragmentbasehelper != null) {
                    // The target is cast to ProductListener; a null target skips the callback, but
                    // the pending fields are still reset.
                    J_2 fragment = (J_2) dialogfragmentbasehelper.target;
                    if (fragment != null) {
                        ((ProductListener) fragment).onProductAcknowledged((String) dialogfragmentbasehelper.pendingProductId);
                    }
                    // The flag and pending product id are reset so the helper carries no leftover
                    // purchase state.
                    dialogfragmentbasehelper.imperial = false;
                    dialogfragmentbasehelper.pendingProductId = null;
                }
                Unit unit2 = Unit.INSTANCE;
                this_.purchaseErrorListener = null;
                uuidcache1.getWorkInfoLiveData(uuid).j(this);
                break;

            case FAILED:
                String s3 = (new StringBuilder()).append("Purchase work chain failed for products: ").append(arrayList).toString();
                Logger3.instance.error(s3);
                BillingHelper dialogfragmentbasehelper1 = this_.purchaseErrorListener;
                if (dialogfragmentbasehelper1 != null) {
                    dialogfragmentbasehelper1.handleBillingResponse(6, s3);
                }
                Unit unit1 = Unit.INSTANCE;
                this_.purchaseErrorListener = null;
                uuidcache1.getWorkInfoLiveData(uuid).j(this);
                break;

            case CANCELLED:
                String s2 = (new StringBuilder()).append("Purchase work chain cancelled for products: ").append(arrayList).toString();
                Logger3.instance.warn(s2);
                BillingHelper dialogfragmentbasehelper2 = this_.purchaseErrorListener;
                if (dialogfragmentbasehelper2 != null) {
                    dialogfragmentbasehelper2.handleBillingResponse(1, s2);
                }
                Unit unit3 = Unit.INSTANCE;
                this_.purchaseErrorListener = null;
                uuidcache1.getWorkInfoLiveData(uuid).j(this);
                break;

            // Any other state does nothing and keeps the listener for a later update.
            default:
                break;
        }
    }
}
