/*
 * Handles the troubleshooting screen's rows for a TroubleshootingFragment; d receives an Epoxy
 * model, binding and view, and the fixed kind picks what it does: start a background task, remove
 * every offline map, dispatch to the view model, reset the sync token and run a full sync, or
 * re-enable onboarding tips. Plain clicks route to d with null model and binding, long clicks
 * route to a, and onCheckedChanged writes the verbose tracking setting.
 */
package app.account;

import android.content.SharedPreferences;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.epoxy.SimpleItem_;
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_;

import java.util.Map;

import kotlin.Unit;

import app.bridge2.ViewModelUtils;
import app.db.DispatchFunction;
import app.guide.BackgroundWorkCoroutine;
import app.offline.OfflineMapsManager;
import app.resort2.CallbackAdapter;
import app.sync.SyncManager;
import app.ui.decor.CardBindingHolder;
import app.ui.decor.Interceptor;

public final class TroubleshootingListener implements Interceptor, f0_2, View.OnClickListener, View.OnLongClickListener {
    public final int kind;
    public final TroubleshootingFragment fragment;

    public TroubleshootingListener(TroubleshootingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * a ignores kind and dispatches DispatchFunction with false, the counterpart of kind 3 in d,
     * which passes true.
     */
    public void a(EpoxyModel epoxy, Object binding, View view) {
        SubtitleItem_ item = (SubtitleItem_) epoxy;
        CardBindingHolder holder = (CardBindingHolder) binding;
        Unit unit = (Unit) ViewModelUtils.withState(
                fragment.getViewModel(),
                new DispatchFunction(fragment, false, 11)
        );
    }

    /**
     * The flag goes straight into the settings first, and only then is setState handed a
     * TroubleshootingHandler for the same view model.
     */
    @Override
    public void onCheckedChanged(boolean visible) {
        TroubleshootingViewModel viewModel = fragment.getViewModel();
        viewModel.getSlopesSettings().setTrackingIsVerbose(visible);
        viewModel.setState(new TroubleshootingHandler(viewModel, 3));
    }

    @Override
    public void onClick(View view) {
        // Passing nulls is fine: a null cast succeeds and no branch of d reads the model or
        // binding, only the fragment.
        d(null, null, view);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true reports the long click as consumed, so Android does not also treat it as
        // a plain click.
        a(null, null, view);
        return true;
    }

    @Override
    public void d(EpoxyModel epoxy, Object binding, View view) {
        int i = kind;
        TroubleshootingFragment fragment = this.fragment;
        switch (i) {
            // Kind 1 builds the background coroutine, passes it to U7.b_2.c0, which returns a
            // Single, and subscribes with two CallbackAdapters, each wrapping a
            // TroubleshootingCallback for the fragment.
            case 1: {
                SimpleItem_ item = (SimpleItem_) epoxy;
                CardBindingHolder holder = (CardBindingHolder) binding;
                BackgroundWorkCoroutine coroutine = new BackgroundWorkCoroutine(fragment, null, 28);
                io.reactivex.Single task = U7.b_2.c0(coroutine);

                CallbackAdapter success = new CallbackAdapter(
                        28,
                        new TroubleshootingCallback(fragment, 1)
                );
                CallbackAdapter error = new CallbackAdapter(
                        29,
                        new TroubleshootingCallback(fragment, 0)
                );
                task.subscribe(new Na.d_2(1, success, error));
                break;
            }

            case 2: {
                SubtitleItem_ item = (SubtitleItem_) epoxy;
                CardBindingHolder holder = (CardBindingHolder) binding;
                        TroubleshootingViewModel viewModel = fragment.getViewModel();
                OfflineMapsManager offlineMapManager = viewModel.getOfflineMapsManager();
                Ze.d_2.a.a("Removing all offline maps");
                Iterable keys;
                // The subject's current value may be null; then there are no ids to remove and the
                // branch ends.
                Map statusMap = offlineMapManager.getStatusSubject().getValue();
                if (statusMap != null) {
                    keys = statusMap.keySet();
                } else {
                    keys = null;
                }

                if (keys == null) {
                    break;
                }

                // Each key is taken as a resort id and its offline map removed one by one.
                for (Object o : keys) {
                    String resortId = (String) o;
                    offlineMapManager.removeOfflineMap(resortId);
                }
                break;
            }

            case 3: {
                SubtitleItem_ item = (SubtitleItem_) epoxy;
                CardBindingHolder holder = (CardBindingHolder) binding;
                        Unit unit = (Unit) ViewModelUtils.withState(
                        fragment.getViewModel(),
                        new DispatchFunction(fragment, true, 11)
                );
                break;
            }

            case 5: {
                SubtitleItem_ item = (SubtitleItem_) epoxy;
                CardBindingHolder holder = (CardBindingHolder) binding;
                        TroubleshootingViewModel viewModel = fragment.getViewModel();
                SyncManager syncManager = viewModel.getSyncManager();
                // The token is overwritten before the full sync is started, in that order.
                syncManager.setLastActivitySyncToken("reset");
                syncManager.startFullSync();
                break;
            }

            // Kinds 0, 4 and any other unlisted kind land here and re-enable onboarding tips.
            default: {
                SimpleItem_ item = (SimpleItem_) epoxy;
                CardBindingHolder holder = (CardBindingHolder) binding;
                        SharedPreferences sharedPreferences = fragment.getViewModel()
                        .getSlopesSettings().getSharedPreferences();
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, without reporting failure.
                sharedPreferences.edit().putBoolean("pref_can_show_onboarding_tips", true).apply();
                break;
            }
        }
    }
}
