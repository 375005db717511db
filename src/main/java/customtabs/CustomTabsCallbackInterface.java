/*
 * Binder interface holding the callback descriptor, with each '$' turned into '.'.
 */
package customtabs;

import android.os.IInterface;

public interface CustomTabsCallbackInterface extends IInterface {
    String CALLBACK_DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
