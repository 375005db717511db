/*
 * Base for migration steps whose execute only logs that the step is running, together with the
 * concrete runtime class. Subclasses must supply a step number and may supply a version. When
 * getVersionInfo returns non-null, the log names that version instead of the step.
 */
package app.deeplink;

import app.logging.Logger2;
import app.logging.Logger3;
import app.util.AppVersion;

import kotlin.jvm.internal.Reflection;

public abstract class BaseMigrationTask {
    public void execute() {
        AppVersion versionInfo = getVersionInfo();
        if (versionInfo != null) {
            Logger2 logger = Logger3.instance;
            String version = versionInfo.getValue();
            Class type = getClass();
            logger.info(com.google.android.libraries.places.internal.a_2.l("Executing ", version, " - ",
                    Reflection.a.b(type).t()));
            // Returning here means the step number is never read for tasks that supply a version.
            return;
        }
        Logger2 logger = Logger3.instance;
        int step = getStep();
        Class type = getClass();
        logger.info(com.google.android.libraries.places.internal.a_2.g(step, "Executing ", " - ",
                Reflection.a.b(type).t()));
    }

    public abstract int getStep();

    public AppVersion getVersionInfo() {
        return null;
    }
}
