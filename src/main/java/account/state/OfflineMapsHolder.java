/*
 * Holds one OfflineMapsState in a final field that the constructor sets once, without checks.
 */
package account.state;

import app.onboarding.OfflineMapsState;

public final class OfflineMapsHolder {
    public final OfflineMapsState value;

    public OfflineMapsHolder(OfflineMapsState offlineMapsState) {
        this.value = offlineMapsState;
    }
}
