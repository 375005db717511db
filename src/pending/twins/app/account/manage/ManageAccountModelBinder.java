/*
 * Handles a click from a ManageAccountFragment row through d, choosing an action by the type given
 * at construction. Types 0 to 4 each navigate the fragment to their own fixed destination id
 * through NavigationUtils.safeNavigateById. Any other type builds a dialog with
 * GestureHelper.buildAlertDialog from fixed string ids. On that builder it calls y with a
 * DialogClickListener(16, fragment) and w with a null listener, then shows the result of f().
 */
package app.account.manage;

import app.library2.DialogClickListener;
import app.routing.NavigationUtils;
import app.ui.view.GestureHelper;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment;

public final class ManageAccountModelBinder implements f0_2 {
    public final int type;
    public final ManageAccountFragment fragment;

    public ManageAccountModelBinder(ManageAccountFragment manageAccountFragment, int i) {
        this.type = i;
        this.fragment = manageAccountFragment;
    }

    @Override
    public final void d(EpoxyModel model, Object parent, View view) {
        int i = this.type;
        androidx.fragment.app.B_2 fragment = this.fragment;
        // Cases 0 to 4 use distinct ids. Any type outside 0 to 4, including a negative one,
        // reaches the dialog branch.
        switch (i) {
            case 0: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                NavigationUtils.safeNavigateById(2131361927, fragment);
                return;
            }
            case 1: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                NavigationUtils.safeNavigateById(2131361939, fragment);
                return;
            }
            case 2: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                NavigationUtils.safeNavigateById(2131361940, fragment);
                return;
            }
            case 3: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                NavigationUtils.safeNavigateById(2131361918, fragment);
                return;
            }
            case 4: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                NavigationUtils.safeNavigateById(2131361923, fragment);
                return;
            }
            default: {
                kotlin.reflect.KProperty[] delegatedProperties = ManageAccountFragment.$$delegatedProperties;
                // Without a context, no dialog is built and the click has no effect.
                Context context = fragment.v0();
                if (context != null) {
                    W6.b_2 builder = GestureHelper.buildAlertDialog(context, 0, 2132018106, 2132018105);
                    builder.y(2132018104, new DialogClickListener(16, fragment));
                    // This button gets a null listener, so no code of this class runs when it is
                    // used.
                    builder.w(2132018364, null);
                    builder.f().show();
                }
                return;
            }
        }
    }
}
