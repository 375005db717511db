/*
 * API client that checks Google Play services availability once and caches the outcome in a static
 * field shared by all instances.
 */
package auth.signin;

import api.Api;
import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;

import common.ModuleVersions;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class GoogleAuthClient extends ApiClient {
    // 1 = not checked yet; 4 = Play services available,
    // 3 = no resolution intent but the fallback module is present, 2 = otherwise
    public static int cachedStatus = 1;

    /**
     * Only a cached value of 1 triggers a check. Once the value becomes 2, 3 or 4, later calls
     * return it without querying again. Synchronized stops two calls on the same instance from
     * running the check at the same time.
     */
    public final synchronized int checkPlayServices() {
        int status = cachedStatus;
        if (status == 1) {
            Context context = this.context;
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int isGooglePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context, 12451000);
            // A result of 0 is ConnectionResult.SUCCESS, so the first call on a device where the
            // services are available stores and returns 4.
            if (isGooglePlayServicesAvailable == 0) {
                status = 4;
                cachedStatus = 4;
            } else if (googleApiAvailability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable, null) == null && ModuleVersions.getVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                status = 3;
                cachedStatus = 3;
            } else {
                status = 2;
                cachedStatus = 2;
            }
        }
        return status;
    }

    public GoogleAuthClient(Context context, Activity activity, Api api, ApiOptions options, ApiSettings settings) {
        super(context, activity, api, options, settings);
    }
}
