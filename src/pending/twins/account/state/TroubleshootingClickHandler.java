/*
 * Implements the troubleshooting screen's list actions: two epoxy listener callbacks and a toggle
 * listener, all bound to one TroubleshootingFragment. In c, the kind set at construction picks one
 * action. It can run an async task with two callbacks, remove every offline map the manager lists,
 * run a CompositeCallback with true against the view model's state, reset the activity sync token
 * and request a sync, or pass an onboarding-tips preference key with true to e0_2.y. Method a
 * ignores the kind and runs the CompositeCallback with false. onToggled stores the troubleshooting
 * option and then hands a reducer to the view model.
 */
package account.state;

import android.view.View;

import app.epoxy.carousel.BooleanListener;
import app.epoxy.carousel.ViewBindingHolder;
import app.flow.suspend.ViewModelUtils;
import app.geo.GeoUtils;
import app.logging.IZLogger;
import app.map.layers.TaskSuspendLambda;
import app.offline.CompositeCallback;
import app.offline.OfflineMapsManager;
import app.subscription.FlowSubscriber;
import app.sync2.SyncCoordinator;

import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.epoxy.SimpleItem_;
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_;

import java.util.Map;

import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class TroubleshootingClickHandler implements BooleanListener, com.airbnb.epoxy.g0, com.airbnb.epoxy.h0_2 {
    /**
     * Only c reads this: 1, 2, 3 and 5 have their own branches, while 0, 4 and any other value
     * fall to the default branch.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ TroubleshootingFragment fragment;

    public /* synthetic */ TroubleshootingClickHandler(TroubleshootingFragment troubleshootingFragment, int i) {
        this.kind = i;
        this.fragment = troubleshootingFragment;
    }

    @Override // com.airbnb.epoxy.h0_2
    public final void a(com.airbnb.epoxy.EpoxyModel modelBuilder, Object obj, View view) {
        SubtitleItem_ model = (SubtitleItem_) modelBuilder;
        ViewBindingHolder holder = (ViewBindingHolder) obj;
        KProperty<Object>[] kPropertyArr = TroubleshootingFragment.delegatedProperties;
        TroubleshootingFragment troubleshootingFragment = this.fragment;
        // Case 3 of c runs the same callback with true, so these two listeners differ only in that
        // flag.
        Unit unit = (Unit) ViewModelUtils.withState(troubleshootingFragment.getViewModel(), new CompositeCallback(troubleshootingFragment, false, 5));
    }

    @Override // com.airbnb.epoxy.g0
    public final void c(com.airbnb.epoxy.EpoxyModel modelBuilder, Object obj, View view) {
        int i = this.kind;
        TroubleshootingFragment troubleshootingFragment = this.fragment;
        switch (i) {
            case 1:
                SimpleItem_ model = (SimpleItem_) modelBuilder;
                ViewBindingHolder holder = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr = TroubleshootingFragment.delegatedProperties;
                // The Single from runAsync is subscribed through job.b with a FlowSubscriber built
                // from two ListenerAdapter wrappers: one around TroubleshootingCallback kind 1 and
                // one around kind 0.
                io.reactivex.Single job = GeoUtils.runAsync(new TaskSuspendLambda(troubleshootingFragment, null, 16));
                TroubleshootingCallback settlementCallback = new TroubleshootingCallback(troubleshootingFragment, 1);
                ListenerAdapter successLambda = new ListenerAdapter(settlementCallback, 2);
                ListenerAdapter errorLambda = new ListenerAdapter(new TroubleshootingCallback(troubleshootingFragment, 0), 3);
                job.b(new FlowSubscriber(1, successLambda, errorLambda));
                return;
            case 2:
                SubtitleItem_ model2 = (SubtitleItem_) modelBuilder;
                ViewBindingHolder holder2 = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr2 = TroubleshootingFragment.delegatedProperties;
                OfflineMapsManager offlineMapManager = (OfflineMapsManager) troubleshootingFragment.getViewModel().offlineMapsManager;
                IZLogger.log.debug("Removing all offline maps");
                // Removal is skipped entirely when m() yields null or its key set is null.
                Map map = (Map) offlineMapManager.statusSubject.m();
                if (map != null) {
                    Iterable iterable = map.keySet();
                    if (iterable != null) {
                        // Each key is treated as a map id and passed to removeMap, so there is one
                        // call per entry in the status map.
                        for (String mapId : (Iterable<String>) iterable) {
                            offlineMapManager.removeMap(mapId);
                        }
                    }
                }
                return;
            case 3:
                SubtitleItem_ model3 = (SubtitleItem_) modelBuilder;
                ViewBindingHolder holder3 = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr3 = TroubleshootingFragment.delegatedProperties;
                Unit unit = (Unit) ViewModelUtils.withState(troubleshootingFragment.getViewModel(), new CompositeCallback(troubleshootingFragment, true, 5));
                return;
            case 5:
                SubtitleItem_ model4 = (SubtitleItem_) modelBuilder;
                ViewBindingHolder holder4 = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr5 = TroubleshootingFragment.delegatedProperties;
                SyncCoordinator syncCoordinator = (SyncCoordinator) troubleshootingFragment.getViewModel().syncManager;
                // "reset" is written through the delegated property before requestSync, so the
                // sync that is requested starts from that token instead of the previously stored
                // one.
                syncCoordinator.lastActivitySyncToken.setValue(syncCoordinator, SyncCoordinator.delegatedProperties[0], "reset");
                syncCoordinator.requestSync();
                return;
            default:
                // This branch also serves kinds 0 and 4 and expects a SimpleItem_ model; any other
                // model type throws ClassCastException at this cast.
                SimpleItem_ model5 = (SimpleItem_) modelBuilder;
                ViewBindingHolder holder5 = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr6 = TroubleshootingFragment.delegatedProperties;
                androidx.datastore.preferences.protobuf.e0_2.y(troubleshootingFragment.getViewModel().slopesSettings.sharedPreferences,
                        "sharedPreferences", "pref_can_show_onboarding_tips", true);
                return;
        }
    }

    @Override // app.epoxy.carousel.BooleanListener
    public final void onToggled(boolean z) {
        KProperty<Object>[] kPropertyArr = TroubleshootingFragment.delegatedProperties;
        TroubleshootingViewModel viewModel = this.fragment.getViewModel();
        // The new value is stored before k is called, so the TroubleshootingLambda2 reducer is
        // handed over only after the setting already holds z.
        viewModel.slopesSettings.setTroubleshootingOption(z);
        viewModel.k(new TroubleshootingLambda2(viewModel, 3));
    }
}
