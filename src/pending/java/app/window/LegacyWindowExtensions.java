/*
 * Answers the window layout calls without tracking anything: registering a consumer hands it one
 * snapshot built from p_2.emptyList() at once, unregistering does nothing, and c always throws
 * UnsupportedOperationException.
 */
package app.window;

import com.zalmetix.slopes.MainActivity;

import java.lang.reflect.InvocationTargetException;

import app.fold.ForwardingConsumer;
import app.fold.WindowLayoutSnapshot;
import sb.p_2;

public class LegacyWindowExtensions implements o2.a_2 {
    @Override // o2.a_2
    public void a(ForwardingConsumer forwardingConsumer) {
    }

    @Override // o2.a_2
    public void b(MainActivity mainActivity, C.a_2 activityLayoutConfig, ForwardingConsumer forwardingConsumer) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A fresh snapshot is built per call; the consumer is not stored, so it never receives a
        // later update from here.
        WindowLayoutSnapshot windowLayoutSnapshot = new WindowLayoutSnapshot(p_2.emptyList());
        forwardingConsumer.accept(windowLayoutSnapshot);
    }

    @Override // o2.a_2
    public WindowLayoutSnapshot c(MainActivity mainActivity) {
        throw new UnsupportedOperationException("Extensions version must be at least 9");
    }
}
