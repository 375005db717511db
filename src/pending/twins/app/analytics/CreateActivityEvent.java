/*
 * Stateless event with one shared instance; v() returns "create_activity" and x() returns a single
 * static Bundle, created empty, so every call hands back that same object.
 */
package app.analytics;

import android.os.Bundle;

public final class CreateActivityEvent extends com.bumptech.glide.d_2 {
    public static final CreateActivityEvent instance = new CreateActivityEvent();
    public static final Bundle bundle = new Bundle();

    @Override
    public final String v() {
        return "create_activity";
    }

    @Override
    public final Bundle x() {
        return bundle;
    }
}
