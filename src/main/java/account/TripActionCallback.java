/*
 * Declares four callbacks: dismiss, confirm or select with a string, and report a DetailedError.
 */
package account;

import app.activity.DetailedError;

public interface TripActionCallback {
    void dismiss();

    void onConfirm(String string);

    void onResult(DetailedError detailedError);

    void onSelect(String string);
}
