/*
 * Handles a dialog button press by closing the dialog and then passing a fixed string to the
 * listener of an EmailSuggestionHandler. The variant given at construction picks the callback: 0
 * calls onConfirm, and 1 or any other value calls onSelect. The listener is read from the handler
 * at click time rather than captured, so whatever listener is set when the click happens is the
 * one called.
 */
package account;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final EmailSuggestionHandler handler;
    public final String value;

    /**
     * value is handed on unchanged to onConfirm or onSelect; the which argument of onClick plays
     * no part in the choice.
     */
    public DialogClickListener(EmailSuggestionHandler emailSuggestionHandler, String value, int variant) {
        this.variant = variant;
        this.handler = emailSuggestionHandler;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int variant = this.variant;
        EmailSuggestionHandler emailSuggestionHandler = this.handler;
        String value = this.value;
        switch (variant) {
            case 0: {
                // dismiss runs first in every branch; with a null listener the click does nothing
                // at all.
                TripActionCallback dismissCallback = emailSuggestionHandler.listener;
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
                // The field is read again after dismiss, so if it is null at that point only the
                // dismissal happens.
                TripActionCallback resultCallback = emailSuggestionHandler.listener;
                if (resultCallback != null) {
                    resultCallback.onConfirm(value);
                    return;
                }
                return;
            }
            case 1: {
                TripActionCallback dismissCallback = emailSuggestionHandler.listener;
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
                TripActionCallback resultCallback = emailSuggestionHandler.listener;
                if (resultCallback != null) {
                    resultCallback.onSelect(value);
                    return;
                }
                return;
            }
            default: {
                TripActionCallback dismissCallback = emailSuggestionHandler.listener;
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
                TripActionCallback resultCallback = emailSuggestionHandler.listener;
                if (resultCallback != null) {
                    resultCallback.onSelect(value);
                    return;
                }
                return;
            }
        }
    }
}
