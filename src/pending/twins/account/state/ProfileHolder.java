/*
 * Holds one ProfileState in a final field set by the constructor.
 */
package account.state;

import app.sync.work.ProfileState;

public final class ProfileHolder {
    public final ProfileState value;

    public ProfileHolder(ProfileState profileState) {
        this.value = profileState;
    }
}
