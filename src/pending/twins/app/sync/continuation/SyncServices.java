/*
 * Groups eight e_2 values handed to one constructor into final public fields, so they can be
 * passed around as a single object.
 */
package app.sync.continuation;

import Fa.e_2;

import app.injection.ManagerProvider2;

public final class SyncServices {
    public final e_2 primarySource;
    public final e_2 secondarySource;
    public final e_2 tertiarySource;
    public final e_2 quaternarySource;
    public final e_2 quinarySource;
    public final e_2 senarySource;
    public final e_2 septenarySource;
    public final e_2 octonarySource;

    /**
     * primarySource is declared as ManagerProvider2 but stored in an e_2 field, so a
     * ManagerProvider2 must be an e_2; the other seven arrive already typed as e_2.
     */
    public SyncServices(ManagerProvider2 primarySource, e_2 secondarySource, e_2 tertiarySource, e_2 quaternarySource, e_2 quinarySource, e_2 senarySource, e_2 septenarySource, e_2 octonarySource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.tertiarySource = tertiarySource;
        this.quaternarySource = quaternarySource;
        this.quinarySource = quinarySource;
        this.senarySource = senarySource;
        this.septenarySource = septenarySource;
        this.octonarySource = octonarySource;
    }
}
