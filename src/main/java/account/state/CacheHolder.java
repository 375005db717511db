/*
 * Holds one OfflineMapsState in a final field set once by the constructor.
 */
package account.state;

import app.onboarding.OfflineMapsState;

public final class CacheHolder {
    public final OfflineMapsState value;

    public CacheHolder(OfflineMapsState offlineMapsState) {
        this.value = offlineMapsState;
    }
}
