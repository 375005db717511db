/*
 * Navigation action value holding two booleans, didConnect and didError, which getArgs writes into
 * a new Bundle under those keys. Equality and hashCode depend only on the two flags, so instances
 * with the same flags are interchangeable. The action id is a fixed constant.
 */
package app.deeplink;

import android.os.Bundle;

import app.lambda.NavAction;

public final class IkonSettingsNavAction implements NavAction {
    public final boolean didConnect;
    public final boolean didError;

    public IkonSettingsNavAction(boolean z, boolean z2) {
        this.didConnect = z;
        this.didError = z2;
    }

    @Override
    public final Bundle getArgs() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("didConnect", this.didConnect);
        bundle.putBoolean("didError", this.didError);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361890;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IkonSettingsNavAction)) {
            return false;
        }
        IkonSettingsNavAction ikonSettingsNavAction = (IkonSettingsNavAction) obj;
        if (this.didConnect != ikonSettingsNavAction.didConnect) {
            return false;
        }
        return this.didError == ikonSettingsNavAction.didError;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so didConnect true with
        // didError false gives 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.didError) + (Boolean.hashCode(this.didConnect) * 31);
    }

    @Override
    public final String toString() {
        return "ActionGlobalNavToIkonSettings(didConnect=" + this.didConnect + ", didError=" + this.didError + ")";
    }
}
