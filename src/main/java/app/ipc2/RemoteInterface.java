package app.ipc2;

import android.os.IInterface;

/**
 * The binder interface that ServiceStub serves and BinderWrapper holds.
 */
public interface RemoteInterface extends IInterface {
}
