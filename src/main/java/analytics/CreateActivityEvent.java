/*
 * Singleton event named "create_activity" that carries no parameters.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class CreateActivityEvent extends MappingHelper {
    @NotNull
    public static final CreateActivityEvent INSTANCE = new CreateActivityEvent();
    @NotNull
    public static final Bundle EMPTY_BUNDLE = new Bundle();

    @NotNull
    @Override
    public final String getEventName() {
        return "create_activity";
    }

    @NotNull
    @Override
    public final Bundle toBundle() {
        // The same Bundle instance is returned on every call, so it must stay empty.
        return EMPTY_BUNDLE;
    }
}
