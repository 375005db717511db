/*
 * Holds one shared OldPurchaseInfo instance, created once with a fixed tag string.
 */
package app.servicebinding;

import Dd.OldPurchaseInfo;

public abstract class VerificationUtils {

    public static final OldPurchaseInfo LOG = new OldPurchaseInfo("PhoneskyVerificationUtils");
}
