/*
 * Holds one AccountComponent in a final field assigned once by the constructor.
 */
package account.state;

import app.mapsearch.AccountComponent;

public final class TrailHolder {
    public final AccountComponent value;

    public TrailHolder(AccountComponent accountComponent) {
        this.value = accountComponent;
    }
}
