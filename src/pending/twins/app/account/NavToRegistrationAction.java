/*
 * Fixed navigation action with no fields: its arguments, destination id, equality, hash and text
 * are all constants.
 */
package app.account;

import android.os.Bundle;
import android.os.Parcelable;

import com.zalmetix.slopes.PostSignInAction;

import java.io.Serializable;

import app.lambda.NavAction;

public final class NavToRegistrationAction implements NavAction {
    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("analyticsSource", "account_screen");
        // postSignInAction is written as null under the Parcelable or Serializable key type,
        // whichever PostSignInAction implements; if neither, the key is left out.
        if (Parcelable.class.isAssignableFrom(PostSignInAction.class)) {
            bundle.putParcelable("postSignInAction", (Parcelable) null);
        } else if (Serializable.class.isAssignableFrom(PostSignInAction.class)) {
            bundle.putSerializable("postSignInAction", null);
        }

        bundle.putBoolean("returnToLogbook", false);
        return bundle;
    }

    @Override
    public final int b() {
        return 2131361947;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // With no state, every NavToRegistrationAction equals every other, matching the constant
        // hash.
        if (!(other instanceof NavToRegistrationAction)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hash of the three values with 31 as multiplier: the null postSignInAction adds 0, giving
        // stringHash*961 + Boolean.hashCode(false), which is 1237.
        int hashedStr = "account_screen".hashCode();
        return Boolean.hashCode(false) + hashedStr * 31 * 31;
    }

    @Override
    public final String toString() {
        return "ActionNavToRegistration(analyticsSource=account_screen, postSignInAction=null, returnToLogbook=false)";
    }
}
