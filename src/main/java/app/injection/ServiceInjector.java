package app.injection;

import app.activities.UnsavedRecordingHandler;
import app.activity.UserStore2;
import app.beacon.RecordingListener;
import app.deeplink.AppPreferences;
import app.lifecycle.LifecycleTracker;
import app.location.AltitudeOffsetManager;
import app.recording3.RecordingNotificationController;
import com.squareup.moshi.Moshi;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import di.Injector;

/**
 * Kind 0 injects a HealthPermissionsRationaleActivity, which has no injected fields; every other
 * kind injects a RecordingService. An instance of the wrong type throws ClassCastException before
 * any field is set.
 */
public final class ServiceInjector implements Injector {

	public final SlopesComponent component;
	public final int kind;

	public ServiceInjector(SlopesComponent component, int kind) {
		this.kind = kind;
		this.component = component;
	}

	@Override
	public void injectMembers(Object instance) {
		switch (kind) {
			case 0 -> {
				HealthPermissionsRationaleActivity activity = (HealthPermissionsRationaleActivity) instance;
			}
			default -> {
				RecordingService service = (RecordingService) instance;
				// Several providers build other classes than their names say: the DAO providers of
				// kinds 8 and 13 give the lift and resort queries, ServiceFactory kind 23 the altitude
				// offset manager.
				service.activityProcessorFactory = (ActivityProcessor.Factory) component.activityRefilterFactoryProvider.get();
				service.liftQueries = (LiftQueries) component.locationPointDaoProvider.get();
				service.resortQueries = (ResortQueries) component.trackPointDaoProvider.get();
				service.moshi = (Moshi) component.sharedInstanceProvider.get();
				service.lifecycleTracker = (LifecycleTracker) component.configStoreProvider.get();
				service.altitudeOffsetManager = (AltitudeOffsetManager) component.systemServicesProvider.get();
				service.slopesSettings = (AppPreferences) component.appEnvironmentProvider.get();
				service.userStore = (UserStore2) component.userStoreProvider.get();
				// activityProcessingProvider is ActivityProvider id 0: the unsaved-recording handler.
				service.recordingManager = (UnsavedRecordingHandler) component.activityProcessingProvider.get();
				// ClientProviderFactory kind 3: the recording notification controller.
				service.recordingNotifier = (RecordingNotificationController) component.accountDeletionProvider.get();
				// signOutManagerProvider builds the CompositeRecordingListener.
				service.recordingListener = (RecordingListener) component.signOutManagerProvider.get();
				service.resortStore = component.resortStoreProvider.get();
			}
		}
	}
}
