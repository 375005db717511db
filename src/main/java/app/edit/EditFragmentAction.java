/*
 * Zero-argument action bound to an edit fragment. Type 0 launches the photo picker, and any other
 * type pushes a MultiReducer of kind 4 into the view model's state; both return Unit, as Kotlin
 * callers expect.
 */
package app.edit;

import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;

import app.cancel.ZeroArgFunction;

import kotlin.Unit;

public final class EditFragmentAction implements ZeroArgFunction {
    public final int type;
    public final EditActivityFragment fragment;

    public EditFragmentAction(EditActivityFragment editActivityFragment, int i) {
        this.type = i;
        this.fragment = editActivityFragment;
    }

    @Override // app.cancel.ZeroArgFunction
    public Object invoke() {
        switch (this.type) {
            case 0:
                this.fragment.getPhotoPickerLauncher().launch("image/*");
                return Unit.INSTANCE;
            default:
                kotlin.reflect.KProperty[] kPropertyArr = EditActivityFragment.delegatedProperties;
                this.fragment.getViewModel().updateState(new MultiReducer(4));
                return Unit.INSTANCE;
        }
    }
}
