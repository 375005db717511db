/*
 * Static holder for a shared set of pending requests and one Handler on the main looper, with
 * messages going to a PairArgHolder callback.
 */
package app.bridge2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public abstract class MainHandlerHolder {
    @org.jetbrains.annotations.NotNull
    public static final HashSet pendingRequests;

    @org.jetbrains.annotations.NotNull
    public static final Handler mainHandler;

    static {
        pendingRequests = new HashSet();
        mainHandler = new Handler(Looper.getMainLooper(), new PairArgHolder());
    }
}
