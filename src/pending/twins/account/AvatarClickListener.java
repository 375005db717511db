/*
 * Handles clicks on the avatar screen: variants 0 and 1 both open the image source dialog of
 * SetAvatarFragment, and any other variant starts observing the fragment's view model with a
 * SetAvatarHandler of variant 0.
 */
package account;

import android.view.View;

import app.bridge2.ViewModelUtils;

import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment;

import reflect.KProperty;

public final class AvatarClickListener implements View.OnClickListener {
    public final int variant;
    public final SetAvatarFragment fragment;

    /**
     * The fragment is held directly, so the listener keeps it reachable for as long as the view
     * holding the listener does.
     */
    public AvatarClickListener(SetAvatarFragment setAvatarFragment, int variant) {
        this.variant = variant;
        this.fragment = setAvatarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        SetAvatarFragment setAvatarFragment = this.fragment;
        // The static reads only make sure the fragment class is initialized.
        switch (variant) {
            case 0: {
                KProperty[] properties = SetAvatarFragment.viewModelProperties;
                setAvatarFragment.showImageSourceDialog();
                return;
            }
            case 1: {
                KProperty[] properties = SetAvatarFragment.viewModelProperties;
                setAvatarFragment.showImageSourceDialog();
                return;
            }
            default: {
                KProperty[] properties = SetAvatarFragment.viewModelProperties;
                // A new SetAvatarHandler is built on every click of this variant and handed to
                // observe along with the view model.
                ViewModelUtils.observe(setAvatarFragment.getViewModel(), new SetAvatarHandler(setAvatarFragment, 0));
                return;
            }
        }
    }
}
