package app.identity.api;

import android.os.IInterface;

/**
 * The credentials binder interface that CredentialsServiceStub serves and CredentialsServiceProxy
 * forwards to.
 */
public interface CredentialsService extends IInterface {
}
