/*
 * Routes a click to one of ten actions, picked by the variant given at construction; target is
 * cast to the type that variant expects, so a mismatched pair throws ClassCastException only when
 * clicked. Variants 0 to 8 have their own cases and any other value falls to the QR-code branch.
 * The actions cover a terms dialog that checks its required box before launching work with a
 * stored ID token, clearing a text field, a fade, a password-visibility toggle, trip invite and
 * navigation, expanding an event row, and observing or dispatching to friend and QR-code view
 * models.
 */
package account;

import app.bridge2.BaseViewModel;
import app.bridge2.ViewModel;
import app.bridge2.ViewModelUtils;
import app.data.parse.SessionDataCodec;
import app.dispatch6.DispatchCallback;
import app.friends.IxdaRiaDialogFragment;
import app.friends.IxdaRiaStateRenderer;
import app.friends.IxdaRiaViewModel;
import app.friends.QrCodeDialogFragment;
import app.friends.QrCodeViewModel;
import app.guide.ActionCoroutine;
import app.library.BottomSheetController;
import app.session.ReducerFunction;
import app.startup.Dispatchers;
import app.trip.InviteToTripDialogFragment;
import app.tripinvite.InviteDispatchAction;
import app.ui.callbacks.EditTextTarget;
import app.ui.callbacks.FadeTarget;
import app.ui.callbacks.PasswordToggleTarget;
import app.util.ui.AppUtils;
import app.util4.CommonUtils;
import app.util6.AppHelpers;

import androidx.fragment.app.G_2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding;
import com.zalmetix.slopes.databinding.ItemEventOverviewDetailsBinding;
import com.zalmetix.slopes.ui.trip.PastTripFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import binding.BindingHolder;

import coroutines.CoroutineContextHolder;
import coroutines.IoDispatcher;

import dialog.ExceptionUtils;

import kotlin.Unit;

import reflect.KProperty;

public final class ClickDispatcher implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ClickDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Unit unit;
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                final TermsDialogFragment termsDialogFragment = (TermsDialogFragment) target;
                AppHelpers termsCompanion = TermsDialogFragment.logger;
                BindingHolder bindingHolder = termsDialogFragment.bindingHolder;
                // If bindingHolder is null the click does nothing, neither the warning nor the
                // submission.
                if (bindingHolder != null) {
                    if (!((FragmentTermsDialogBinding) bindingHolder).requiredCheckBox.isChecked()) {
                        // An unchecked required box shows an alert with an OK button and nothing
                        // is submitted; if the fragment has no context even the alert is skipped.
                        Context context = termsDialogFragment.v0();
                        if (context != null) {
                            com.mapbox.common.b_2.y(ExceptionUtils.createDialogBuilder(context, 0, 2132019465, 2132018824), android.R.string.ok, null);
                            unit = Unit.INSTANCE;
                        }
                    } else {
                        final String idToken = termsDialogFragment.googleIdToken;
                        // Without a stored ID token the checked path does nothing.
                        if (idToken != null) {
                            final BaseViewModel termsViewModel = (TermsViewModel) termsDialogFragment.viewModel.getValue();
                            FragmentTermsDialogBinding binding = (FragmentTermsDialogBinding) termsDialogFragment.bindingHolder;
                            // The optional box reads as false if the binding has become null by
                            // this point.
                            boolean checked = binding != null && binding.optionalCheckBox.isChecked();
                            termsViewModel.getClass();
                            CoroutineContextHolder coroutineContextHolder = Dispatchers.main;
                            // The ActionCoroutine gets the view model, the token and the
                            // optional-box state and runs on the IO dispatcher, with
                            // DispatchCallback(11) passed alongside.
                            termsViewModel.launch(AppUtils.createScope(IoDispatcher.INSTANCE, new ActionCoroutine(termsViewModel, idToken, checked, null, 9)), new DispatchCallback(11));
                            unit = Unit.INSTANCE;
                        }
                    }
                }
                return;
            case 1:
                EditTextTarget editTextTarget = (EditTextTarget) target;
                EditText editText = editTextTarget.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves back to the field only if the clicked view held it, so a click
                    // from elsewhere does not steal focus.
                    if (view.hasFocus()) {
                        editTextTarget.editText.requestFocus();
                    }
                    if (text != null) {
                        // getText may return null; the target is still told the text changed.
                        text.clear();
                    }
                    editTextTarget.onTextChanged();
                    return;
                }
                return;
            case 2:
                ((FadeTarget) target).fade();
                return;
            case 3:
                PasswordToggleTarget passwordToggleTarget = (PasswordToggleTarget) target;
                TextView textView = passwordToggleTarget.textView;
                if (textView != null) {
                    // The cursor end is read before the transformation is swapped and put back
                    // afterwards, so it stays where it was; -1, meaning no selection, is not
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordToggleTarget.textView;
                    // Any transformation other than PasswordTransformationMethod, including none,
                    // is replaced by the password mask; a mask already in place is removed to show
                    // the text.
                    if (currentTextView == null || !(currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleTarget.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleTarget.textView.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleTarget.textView.setSelection(selectionEnd);
                    }
                    passwordToggleTarget.onTextChanged();
                    return;
                }
                return;
            case 4:
                InviteToTripDialogFragment inviteToTripDialogFragment = (InviteToTripDialogFragment) target;
                AppHelpers inviteCompanion = InviteToTripDialogFragment.companion;
                ViewModel inviteViewModel = inviteToTripDialogFragment.getViewModel();
                inviteViewModel.getClass();
                // InviteDispatchAction variant 2 is built with the view model itself and
                // dispatched to it.
                inviteViewModel.dispatch(new InviteDispatchAction(2, inviteViewModel));
                return;
            case 5:
                PastTripFragment pastTripFragment = (PastTripFragment) target;
                KProperty[] pastTripProperties = PastTripFragment.delegatedProperties;
                // Variant 5 navigates up unconditionally, with no back-handler check, unlike
                // variant 6.
                CommonUtils.safeNavigateUp(pastTripFragment);
                return;
            case 6:
                UpcomingTripFragment upcomingTripFragment = (UpcomingTripFragment) target;
                KProperty[] upcomingTripProperties = UpcomingTripFragment.properties;
                BottomSheetController bottomSheetController = upcomingTripFragment.bottomSheet;
                // An open bottom sheet is collapsed first; only with no sheet, or one showing no
                // view, does the back action reach the actions handler.
                if (bottomSheetController == null || bottomSheetController.currentView == null) {
                    // Navigate up only when the actions handler did not consume the back action.
                    if (!upcomingTripFragment.getActionsHandler().handleBack()) {
                        CommonUtils.safeNavigateUp(upcomingTripFragment);
                    }
                    return;
                }
                bottomSheetController.collapseSheet();
                return;
            case 7:
                ItemEventOverviewDetailsBinding itemEventOverviewDetailsBinding = (ItemEventOverviewDetailsBinding) target;
                // 0 is View.VISIBLE; the icon animates from its current angle to an absolute 90
                // degrees, so repeated clicks leave it at 90.
                itemEventOverviewDetailsBinding.expandedContent.setVisibility(0);
                ObjectAnimator.ofFloat(itemEventOverviewDetailsBinding.expandIcon, "rotation", 90.0f).start();
                return;
            case 8:
                IxdaRiaDialogFragment ixdaRiaDialogFragment = (IxdaRiaDialogFragment) target;
                AppHelpers friendCompanion = IxdaRiaDialogFragment.Companion;
                // Observes the friend-versus view model with a IxdaRiaStateRenderer of
                // variant 1.
                ViewModelUtils.observe((IxdaRiaViewModel) ixdaRiaDialogFragment.viewModelDelegate.getValue(), new IxdaRiaStateRenderer(ixdaRiaDialogFragment, 1));
                return;
            default:
                QrCodeDialogFragment qrCodeDialogFragment = (QrCodeDialogFragment) target;
                SessionDataCodec qrCodeCompanion = QrCodeDialogFragment.companion;
                G_2 host = qrCodeDialogFragment.t0();
                // If t0() returns null nothing is dispatched; otherwise that value goes into
                // ReducerFunction variant 24 together with the view model.
                if (host != null) {
                    ViewModel qrCodeViewModel = (QrCodeViewModel) qrCodeDialogFragment.viewModelDelegate.getValue();
                    qrCodeViewModel.getClass();
                    qrCodeViewModel.dispatch(new ReducerFunction(24, qrCodeViewModel, host));
                    return;
                }
                return;
        }
    }
}
