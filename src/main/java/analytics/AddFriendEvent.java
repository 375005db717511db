/*
 * Singleton event named "add_friend" that carries no parameters.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class AddFriendEvent extends MappingHelper {
    @NotNull
    public static final AddFriendEvent INSTANCE = new AddFriendEvent();
    @NotNull
    public static final Bundle EMPTY_BUNDLE = new Bundle();

    @NotNull
    @Override
    public final String getEventName() {
        return "add_friend";
    }

    @NotNull
    @Override
    public final Bundle toBundle() {
        // Every call returns the same shared Bundle, so callers must not put values into it.
        return EMPTY_BUNDLE;
    }
}
