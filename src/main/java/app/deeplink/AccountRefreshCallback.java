/*
 * Callback for the result of an account refresh after a device connection. The constructor order
 * sets the type: (controller, vendor) gives type 0 and (vendor, controller) gives type 1. Both
 * branches end by asking the controller to navigate for the same vendor with null and false, so
 * success and failure reach the same screen. Only the failure branch logs, passing the throwable
 * and a message that ends with the vendor slug.
 */
package app.deeplink;

import app.activity.DeviceVendor;
import app.cancel.OneArgFunction;
import app.logging.AppLog;
import app.logging.Logger2;
import strings.ExceptionUtils;

import kotlin.Unit;

public final class AccountRefreshCallback implements OneArgFunction {
    public final int type;
    public final DeviceVendor connection;
    public final RecordFabController controller;

    public AccountRefreshCallback(DeviceVendor deviceVendor, RecordFabController recordFabController) {
        this.type = 1;
        this.connection = deviceVendor;
        this.controller = recordFabController;
    }

    public AccountRefreshCallback(RecordFabController recordFabController, DeviceVendor deviceVendor) {
        this.type = 0;
        this.controller = recordFabController;
        this.connection = deviceVendor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Boolean it = (Boolean) obj;
                this.controller.navigateForKind(this.connection, null, false);
                return Unit.INSTANCE;
            default:
                // Any type other than 0 takes this branch, so the argument must be a Throwable or
                // the cast throws.
                Throwable error = (Throwable) obj;
                Logger2 logger2 = AppLog.log;
                DeviceVendor deviceVendor = this.connection;
                logger2.error(error, ExceptionUtils.INSTANCE.concatTwo("Account refresh failed after connecting ", deviceVendor.getSlug()));
                this.controller.navigateForKind(deviceVendor, null, false);
                return Unit.INSTANCE;
        }
    }
}
