/*
 * Static helpers for the window sidecar library. One gets the sidecar implementation for the
 * activity's application context, and the other reads and parses the sidecar API version.
 */
package app.window2;

import app.common.Tasks;

import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

import com.zalmetix.slopes.MainActivity;

import window.extension.SemanticVersion;

public abstract class SidecarSupport {
    public static SidecarInterface getSidecar(MainActivity activity) {
        return SidecarProvider.getSidecarImpl(activity.getApplicationContext());
    }

    /**
     * Returns null when the version string is null or empty, or when the sidecar classes are
     * absent or the call is unsupported, because those two errors are caught and dropped.
     */
    public static SemanticVersion getApiVersion() {
        try {
            String apiVersion = SidecarProvider.getApiVersion();
            if (!TextUtils.isEmpty(apiVersion)) {
                // Reading the constant makes sure the version class is initialised before parsing.
                SemanticVersion semanticVersion = SemanticVersion.VERSION_0_1_0;
                return Tasks.parseVersion(apiVersion);
            }
        } catch (NoClassDefFoundError unused) {
        } catch (UnsupportedOperationException unused2) {
        }
        return null;
    }
}
