/*
 * Handles two callbacks for EditProfileFragment. f receives a Uri and, when both the Uri and the
 * fragment's context exist, builds an F.e_2 from that Uri and an output file in the cache
 * directory. It then merges the options from F1_2.h into it and calls c with the context and the
 * fragment. onMenuItemClick acts on one menu id only: it checks the three profile inputs in order
 * and focuses the first blank one. If none is blank, it hides the keyboard and calls saveProfile
 * with the three values.
 */
package app.account.manage;

import B.z1_2;

import app.util.CommonUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import com.zalmetix.slopes.databinding.FragmentEditProfileBinding;
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;
import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import kotlin.Unit;

public final class EditProfileMenuHandler implements t.b_2, z1_2 {
    /**
     * Set once in the constructor and shared by both callbacks.
     */
    private final EditProfileFragment fragment;

    public EditProfileMenuHandler(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void f(Object obj) {
        // The Uri can be null. The work below runs only when both the Uri and the context are
        // present; otherwise the call does nothing.
        Uri uri = (Uri) obj;
        kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
        androidx.fragment.app.B_2 fragment = this.fragment;
        // v0() may return null, and that case is checked together with the Uri.
        Context context = fragment.v0();
        if (context != null && uri != null) {
            // The output Uri always points at the same file name in the cache directory, so each
            // call targets that one file.
            F.e_2 cropRequest = F.e_2.b(uri, Uri.fromFile(new File(context.getCacheDir(), "CroppedProfileImage.jpg")));
            va.a_2 options = F1_2.h(context);
            // The options are copied into the b Bundle before c is called, so they go with the
            // request. Bundle.putAll overwrites any key that b already holds.
            cropRequest.b.putAll((Bundle) options.a);
            cropRequest.c(context, fragment);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        kotlin.reflect.KProperty[] delegatedProperties = EditProfileFragment.$$delegatedProperties;
        // Any other id returns false to report the click as unhandled. This id returns true even
        // when the binding is null and nothing is done.
        if (menuItem.getItemId() == 2131363219) {
            EditProfileFragment editProfileFragment = this.fragment;
            g2.a_2 viewBinding = editProfileFragment.viewBinding;
            // With a null viewBinding, no input is read and nothing is saved.
            if (viewBinding != null) {
                FragmentEditProfileBinding fragmentEditProfileBinding = (FragmentEditProfileBinding) viewBinding;
                TextInputEditText secondInput = fragmentEditProfileBinding.secondInput;
                TextInputEditText thirdInput = fragmentEditProfileBinding.thirdInput;
                TextInputEditText firstInput = fragmentEditProfileBinding.firstInput;
                // The first input whose trimmed text is empty gets the focus
                Editable firstText = firstInput.getText();
                View emptyInput = null;
                CharSequence trimmed = firstText != null ? bd.q_2.x1(firstText) : null;
                // Both a null Editable and an x1 result of length 0 count as blank. The checks
                // stop at the first blank input, so at most one field gets focus.
                if (trimmed == null || trimmed.length() == 0) {
                    emptyInput = firstInput;
                } else {
                    Editable secondText = secondInput.getText();
                    trimmed = secondText != null ? bd.q_2.x1(secondText) : null;
                    if (trimmed == null || trimmed.length() == 0) {
                        emptyInput = secondInput;
                    } else {
                        Editable thirdText = thirdInput.getText();
                        trimmed = thirdText != null ? bd.q_2.x1(thirdText) : null;
                        if (trimmed == null || trimmed.length() == 0) {
                            emptyInput = thirdInput;
                        }
                    }
                }
                // Example: if first is filled and second is blank, second gets focus, emptyInput
                // is not null and saveProfile is skipped.
                if (emptyInput != null) {
                    emptyInput.requestFocus();
                }
                // Saving happens only when all three inputs passed the blank check above.
                if (emptyInput == null) {
                    Editable text = firstInput.getText();
                    String first;
                    // Each value falls back to "" when its Editable is null, so saveProfile never
                    // gets a null string.
                    if (text == null || (first = bd.q_2.x1(text.toString()).toString()) == null) {
                        first = "";
                    }
                    Editable text2 = secondInput.getText();
                    String second;
                    if (text2 == null || (second = bd.q_2.x1(text2.toString()).toString()) == null) {
                        second = "";
                    }
                    Editable text3 = thirdInput.getText();
                    String third;
                    if (text3 == null || (third = bd.q_2.x1(text3.toString()).toString()) == null) {
                        third = "";
                    }
                    // The keyboard is hidden with the first input's window token before the view
                    // model call is made.
                    CommonUtils.hideKeyboard(editProfileFragment, firstInput.getWindowToken());
                    // The values are passed in the fixed order first, second, third, matching
                    // firstInput, secondInput and thirdInput.
                    editProfileFragment.getViewModel().saveProfile(first, second, third);
                }
                Unit unit = Unit.INSTANCE;
            }
            return true;
        }
        return false;
    }
}
