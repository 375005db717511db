/*
 * Binder callback interface. Each method reports a Status together with one result object: a
 * credential, data, list or session result.
 */
package app.identity.api;

import android.os.IInterface;

import app.identity.model.EmptyProbe;
import app.identity.model.EmptyResponse;
import app.identity.model.IntentRequest;
import app.identity.model.PendingIntentHolder;

import com.google.android.gms.common.api.Status;

public interface ResultCallbacks extends IInterface {
    void onCredentialResult(Status status, IntentRequest intentRequest);

    void onDataResult(Status status, PendingIntentHolder pendingIntentHolder);

    void onListResult(Status status, EmptyResponse emptyResponse);

    void onSessionResult(Status status, EmptyProbe emptyProbe);
}
