/*
 * Singleton event named "login" whose bundle carries no parameters.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class LoginEvent extends MappingHelper {
    @NotNull
    public static final LoginEvent INSTANCE = new LoginEvent();
    @NotNull
    public static final Bundle EMPTY_BUNDLE = new Bundle();

    @NotNull
    @Override
    public final String getEventName() {
        return "login";
    }

    @NotNull
    @Override
    public final Bundle toBundle() {
        // Shared across all calls, so adding to it would affect every later login bundle.
        return EMPTY_BUNDLE;
    }
}
