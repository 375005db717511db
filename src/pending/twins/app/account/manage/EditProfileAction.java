package app.account.manage;

import app.settings.StateReducer;

import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;

import kotlin.Unit;

public final class EditProfileAction implements Fb.a_2 {
    public final int type;
    public final EditProfileFragment fragment;

    public EditProfileAction(EditProfileFragment editProfileFragment, int i) {
        this.type = i;
        this.fragment = editProfileFragment;
    }

    @Override
    public final Object invoke() {
        EditProfileFragment editProfileFragment;
        // Any non-zero type, not only 1, takes this branch.
        if (this.type != 0) {
            kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
            editProfileFragment = this.fragment;
            editProfileFragment.getViewModel().updateState(new StateReducer(5));
            return Unit.INSTANCE;
        } else {
            kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
            editProfileFragment = this.fragment;
            editProfileFragment.imagePickerLauncher.a("image/*");
            return Unit.INSTANCE;
        }
    }
}
