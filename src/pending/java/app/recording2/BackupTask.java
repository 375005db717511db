/*
 * A completion action whose kind picks one of five outcomes. Kinds 0 to 3 each log a fixed success
 * message through Logger3. Any other kind resets IntegrationsState's static token to an empty
 * string.
 */
package app.recording2;

import app.functions.CompletionAction;

import com.zalmetix.slopes.ui.account.integrations.IntegrationsState;

import app.logging.Logger3;

public final class BackupTask implements CompletionAction {
    public final int kind;

    public BackupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            Logger3.instance.debug("Successfully backed up beacon state");
            break;

            case 1:
            Logger3.instance.debug("Successfully deleted backed up beacon state");
            break;

            case 2:
            Logger3.instance.info("Cleaned up support files directory");
            break;

            case 3:
            Logger3.instance.debug("full sync completable complete");
            break;

            default:
            // The getClass call throws NullPointerException if IntegrationsState.instance is null,
            // and its result is discarded; the write below is static.
            IntegrationsState.instance.getClass();
            IntegrationsState.token = "";
            break;
        }
    }
}
