/*
 * Client for the identity credentials API that forwards all of its constructor arguments to
 * ApiClient.
 */
package app.identity.api;

import apibuilder.ClientBuilder;
import apiclient.ApiClient;
import apiclient.ApiDescriptor;
import apiclient.ApiOptions;
import apiclient.ClientKey;
import apiclient.ClientSettings;

import android.app.Activity;
import android.content.Context;

public final class IdentityCredentialsClient extends ApiClient {
    public static final ApiDescriptor API;

    static {
        // The descriptor is built once at class load and shared by all users. It pairs the name
        // "IdentityCredentials.API" with a ClientBuilder and a new ClientKey.
        ClientKey clientKey = new ClientKey();
        ClientBuilder clientBuilder = new ClientBuilder(2);
        API = new ApiDescriptor("IdentityCredentials.API", clientBuilder, clientKey);
    }

    public IdentityCredentialsClient(Context context, Activity activity, ApiDescriptor apiDescriptor, ApiOptions apiOptions, ClientSettings clientSettings) {
        super(context, activity, apiDescriptor, apiOptions, clientSettings);
    }
}
