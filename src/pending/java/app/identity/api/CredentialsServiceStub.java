/*
 * Abstract base for the service side of CredentialsService; it passes 0 to RemoteStub's
 * constructor.
 */
package app.identity.api;

import app.rpc.RemoteStub;

public abstract class CredentialsServiceStub extends RemoteStub implements CredentialsService {
    public static final int version = 0;

    protected CredentialsServiceStub() {
        super(0);
    }
}
