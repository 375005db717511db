/*
 * Injects a MessagingService for kind 0 and a ShareReceiver for any other kind. Each field is
 * pulled from a SlopesComponent provider and cast to that field's type.
 */
package app.injection;

import analytics.AnalyticsManager;
import app.activity.UserStore;
import app.beacon.BeaconListener;
import app.sync.SyncManager;
import di.Injector;

import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.messaging.MessagingService;

public final class ServiceInjector2 implements Injector {

	public final SlopesComponent component;
	public final int kind;

	public ServiceInjector2(SlopesComponent component, int kind) {
		this.kind = kind;
		this.component = component;
	}

	@Override
	public void injectMembers(Object instance) {
		switch (kind) {
			case 0 -> {
				MessagingService service = (MessagingService) instance;
				service.userStore = (UserStore) component.userStoreProvider.get();
				service.syncManager = (SyncManager) component.syncManagerProvider.get();
				// appDataManagerProvider is FacadeProvider kind 0: the beacon listener.
				service.beaconPlugin = (BeaconListener) component.appDataManagerProvider.get();
			}
			// Any kind but 0 treats the instance as a ShareReceiver, so a MessagingService passed
			// with another kind fails this cast.
			default -> {
				ShareReceiver receiver = (ShareReceiver) instance;
				receiver.analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
				// Both branches fill beaconPlugin from appDataManagerProvider, so the service and
				// the receiver each get whatever that provider's get() returns.
				receiver.beaconPlugin = (BeaconListener) component.appDataManagerProvider.get();
			}
		}
	}
}
