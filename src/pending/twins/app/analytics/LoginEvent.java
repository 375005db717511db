/*
 * Stateless event with one shared instance; v() returns "login" and x() returns the same static
 * Bundle, created empty, on every call.
 */
package app.analytics;

import android.os.Bundle;

public final class LoginEvent extends com.bumptech.glide.d_2 {
    public static final LoginEvent instance = new LoginEvent();
    public static final Bundle bundle = new Bundle();

    @Override
    public final String v() {
        return "login";
    }

    @Override
    public final Bundle x() {
        return bundle;
    }
}
