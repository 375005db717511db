/*
 * Handles a dialog button press by sending the user to registration or login through the
 * fragment's UI coordinator. The target is fixed when the listener is built, not taken from the
 * button pressed.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.content.DialogInterface;

import app.deeplink.AuthNavigator;

public final class BlockDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects registration; any other value selects login.
     */
    public final int which;
    public final SummaryFragment fragment;

    public BlockDialogClickListener(SummaryFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                AuthNavigator.openRegistration(fragment.getUiCoordinator(), "rode_with_block", null, 6);
                break;
            default:
                AuthNavigator.openLogin(fragment.getUiCoordinator());
                break;
        }
    }
}
