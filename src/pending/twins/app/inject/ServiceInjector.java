/*
 * Fills the dependency fields of two components from the application component's providers. Kind 0
 * injects a MessagingService with a user store, sync marker, beacon plugin and account facade; any
 * other kind injects a ShareReceiver with analytics and the beacon plugin.
 */
package app.inject;

import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.messaging.MessagingService;

import com.zalmetix.slopes.data.AccountFacade;
import app.activity.UserStore2;
import app.analytics.AnalyticsTracker;
import app.recording2.BeaconPlugin;
import app.sync2.SyncWorkMarker;
import injection.Injector;

public final class ServiceInjector implements Injector {
    public final ApplicationComponent component;
    public final int kind;

    public ServiceInjector(ApplicationComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void inject(Object instance) {
        // Only 0 is tested, so every nonzero kind, negative or not, takes the ShareReceiver
        // branch. An instance of the wrong type for its kind throws ClassCastException at the
        // cast, before any field is set.
        switch (kind) {
            case 0: {
                MessagingService service = (MessagingService)instance;
                service.userStore = (UserStore2)component.userStoreProvider.get();
                service.syncManager = (SyncWorkMarker)component.syncWorkMarkerProvider.get();
                service.slopesTracker = (BeaconPlugin)component.beaconPluginProvider.get();
                service.accountFacade = (AccountFacade)component.accountFacadeProvider.get();
                break;
            }
            default: {
                ShareReceiver receiver = (ShareReceiver)instance;
                receiver.analyticsManager = (AnalyticsTracker)component.analyticsTrackerProvider.get();
                receiver.slopesTracker = (BeaconPlugin)component.beaconPluginProvider.get();
                break;
            }
        }
    }
}
