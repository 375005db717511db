/*
 * Binder interface holding the service descriptor that each proxy request writes first.
 */
package customtabs;

import android.os.IInterface;

public interface CustomTabsServiceInterface extends IInterface {
    String SERVICE_DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
