/*
 * Click listener for an EditProfileFragment. onClick passes the fragment's view model and a new
 * EditProfileStateHandler(fragment, 0) to M2.p_2.q.
 */
package app.account.manage;

import android.view.View;

import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int type;
    public final EditProfileFragment fragment;

    public EditProfileClickListener(EditProfileFragment editProfileFragment, int i) {
        this.type = i;
        this.fragment = editProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        EditProfileFragment editProfileFragment = this.fragment;
        // Both branches make the same call with 0, so the type stored at construction does not
        // change what a click does.
        if (i == 0) {
            kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
            M2.p_2.q(editProfileFragment.getViewModel(), new EditProfileStateHandler(editProfileFragment, 0));
            return;
        }
        kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
        M2.p_2.q(editProfileFragment.getViewModel(), new EditProfileStateHandler(editProfileFragment, 0));
    }
}
