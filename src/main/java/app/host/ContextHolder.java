/*
 * Declares a settable and readable Android Context slot for implementers.
 */
package app.host;

import android.content.Context;

public interface ContextHolder {
    void setContext(Context context);
    Context getContext();
}
