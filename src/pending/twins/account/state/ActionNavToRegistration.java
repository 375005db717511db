/*
 * Describes a single fixed navigation to the registration destination: a() builds the argument
 * bundle and b() returns the action id. Every instance carries the same constant arguments.
 * Because of this, equals treats any two instances as equal, and hashCode and toString return
 * constants.
 */
package account.state;

import android.os.Bundle;
import android.os.Parcelable;

import app.callbacks.NavAction;

import com.zalmetix.slopes.PostSignInAction;
import com.zalmetix.slopes.R;

import java.io.Serializable;

public final class ActionNavToRegistration implements NavAction {

    @Override // app.callbacks.NavAction
    public final Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("analyticsSource", "account_screen");
        // The postSignInAction key is written as a null Parcelable or a null Serializable,
        // depending on which interface PostSignInAction implements; if it implements neither, the
        // key is left out of the bundle.
        if (Parcelable.class.isAssignableFrom(PostSignInAction.class)) {
            bundle.putParcelable("postSignInAction", null);
        } else if (Serializable.class.isAssignableFrom(PostSignInAction.class)) {
            bundle.putSerializable("postSignInAction", null);
        }
        bundle.putBoolean("returnToLogbook", false);
        return bundle;
    }

    @Override // app.callbacks.NavAction
    public final int b() {
        return R.id.action_navToRegistration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionNavToRegistration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built only from constants, which keeps it consistent with equals accepting
        // every instance of this class.
        return Boolean.hashCode(false) + 854054590 * 31 * 31;
    }

    @Override
    public final String toString() {
        return "ActionNavToRegistration(analyticsSource=account_screen, postSignInAction=null, returnToLogbook=false)";
    }
}
