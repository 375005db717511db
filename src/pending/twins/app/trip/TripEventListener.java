/*
 * Listener bound to a JoinTripDialogFragment whose a(event) calls CommonUtils.popBackStackIfAdded
 * on that fragment. Both type branches do the same thing, and the event is never read.
 */
package app.trip;

import app.util.CommonUtils;

public final class TripEventListener extends p7.f {
    public final int type;
    public final JoinTripDialogFragment fragment;

    public TripEventListener(JoinTripDialogFragment joinTripDialogFragment, int i) {
        super();
        this.type = i;
        this.fragment = joinTripDialogFragment;
    }

    @Override
    public final void a(p7.h_2 event) {
        if (this.type != 0) {
            CommonUtils.popBackStackIfAdded(this.fragment);
            return;
        }
        CommonUtils.popBackStackIfAdded(this.fragment);
    }
}
