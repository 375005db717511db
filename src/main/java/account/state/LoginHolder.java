/*
 * Holds one ProfileState in a final field set by the constructor.
 */
package account.state;

import app.sync.work.ProfileState;

public final class LoginHolder {
    public final ProfileState value;

    public LoginHolder(ProfileState profileState) {
        this.value = profileState;
    }
}
