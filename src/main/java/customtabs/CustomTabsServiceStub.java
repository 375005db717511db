/*
 * Abstract Binder base for the service interface; TRANSACTION_NONE is set to 0 in its static
 * block.
 */
package customtabs;

import android.os.Binder;

public abstract class CustomTabsServiceStub extends Binder implements CustomTabsServiceInterface {
    public static final int TRANSACTION_NONE;

    static {
        TRANSACTION_NONE = 0;
    }
}
