/*
 * Holds one ExportState in a final field set by the constructor.
 */
package account.state;

import app.onboarding.ExportState;

public final class ExportHolder {
    public final ExportState value;

    public ExportHolder(ExportState exportState) {
        this.value = exportState;
    }
}
