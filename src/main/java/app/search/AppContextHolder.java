/*
 * Wraps one Context, which SearchFragmentFactory's non-zero branch creates from its fragment.
 */
package app.search;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
