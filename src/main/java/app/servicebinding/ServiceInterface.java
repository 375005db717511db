package app.servicebinding;

import android.os.IInterface;

/**
 * The binder interface that ServiceStub serves and BinderProxy forwards to.
 */
public interface ServiceInterface extends IInterface {
}
