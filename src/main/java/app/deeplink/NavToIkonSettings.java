/*
 * Navigation action to the Ikon settings destination, carrying two flags, didConnect and didError,
 * that tell the screen how a connection attempt ended. getArguments packs both flags into a Bundle
 * under keys that match the field names. getActionId supplies the destination's action resource.
 */
package app.deeplink;

import android.os.Bundle;

import com.zalmetix.slopes.R;

import app.callbacks.NavAction;

public final class NavToIkonSettings implements NavAction {
    public final boolean didConnect;
    public final boolean didError;

    public NavToIkonSettings(boolean didConnect, boolean didError) {
        this.didConnect = didConnect;
        this.didError = didError;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putBoolean("didConnect", this.didConnect);
        result.putBoolean("didError", this.didError);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_global_nav_to_ikon_settings;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavToIkonSettings)) return false;
        NavToIkonSettings narrowed = (NavToIkonSettings) other;
        if (this.didConnect != narrowed.didConnect) return false;
        return this.didError == narrowed.didError;
    }

    @Override
    public int hashCode() {
        // Combines the two flags as 31 times the first hash plus the second. Boolean.hashCode
        // gives 1231 for true and 1237 for false, so (true, false) hashes to 31*1231+1237 = 39398.
        int hash = Boolean.hashCode(this.didConnect);
        return (hash * 31) + Boolean.hashCode(this.didError);
    }

    @Override
    public String toString() {
        return String.format("ActionGlobalNavToIkonSettings(didConnect=%s, didError=%s)",
                this.didConnect, this.didError);
    }
}
