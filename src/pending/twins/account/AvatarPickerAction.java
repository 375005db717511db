/*
 * Runs one of two actions on SetAvatarFragment, picked by variant, each updating view model state
 * and returning Unit.INSTANCE. Variant 0 applies FlagStateUpdater(17, false), then
 * StateUpdateFunction(14), then launches the image picker; any other variant applies
 * StateUpdateFunction(14) first and then FlagStateUpdater(17, true).
 */
package account;

import app.bridge2.ViewModel;
import app.cancel.ZeroArgFunction;
import app.deeplink.StateUpdateFunction;
import app.guide.FlagStateUpdater;

import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment;

import kotlin.Unit;

import reflect.KProperty;

public final class AvatarPickerAction implements ZeroArgFunction {
    public final int variant;
    public final SetAvatarFragment fragment;

    /**
     * The fragment is held directly, and every invoke reads its view model afresh through
     * getViewModel.
     */
    public AvatarPickerAction(SetAvatarFragment setAvatarFragment, int variant) {
        this.variant = variant;
        this.fragment = setAvatarFragment;
    }

    @Override // app.cancel.ZeroArgFunction
    public final Object invoke() {
        int variant = this.variant;
        SetAvatarFragment setAvatarFragment = this.fragment;
        switch (variant) {
            case 0: {
                KProperty[] properties = SetAvatarFragment.viewModelProperties;
                ViewModel pickerViewModel = setAvatarFragment.getViewModel();
                pickerViewModel.getClass();
                pickerViewModel.setState(new FlagStateUpdater(17, false));
                setAvatarFragment.getViewModel().setState(new StateUpdateFunction(14));
                setAvatarFragment.imagePickerLauncher.launch("image/*");
                return Unit.INSTANCE;
            }
            default: {
                KProperty[] properties = SetAvatarFragment.viewModelProperties;
                setAvatarFragment.getViewModel().setState(new StateUpdateFunction(14));
                ViewModel flagViewModel = setAvatarFragment.getViewModel();
                flagViewModel.getClass();
                // Here the flag is set after update 14, the reverse of the order in variant 0.
                flagViewModel.setState(new FlagStateUpdater(17, true));
                return Unit.INSTANCE;
            }
        }
    }
}
