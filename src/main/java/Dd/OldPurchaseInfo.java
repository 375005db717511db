package Dd;

/** The billing library's logger, named by its tag (app.servicebinding.VerificationUtils.LOG); no line calls it. */
public final class OldPurchaseInfo {
    public final String tag;

    public OldPurchaseInfo(String tag) {
        this.tag = tag;
    }
}
