/*
 * Shares one LayoutInfoBroadcaster per Context among many ForwardingConsumers. b registers a
 * consumer, creating a broadcaster and attaching it to the window layout component the first time
 * a context is seen; a detaches the consumer and, once its broadcaster is empty, drops it and
 * detaches it from the component. Both maps change only while lock2 is held, so they stay in step.
 */
package app.window;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutComponent;

import com.zalmetix.slopes.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import app.fold.ForwardingConsumer;
import kotlin.Unit;
import reflection.ExtensionsFactory;

public class WindowLayoutListenerRegistry extends ExtensionWindowLayoutAdapter {
    /**
     * Guards both maps; a also takes a broadcaster's own lock inside it, so the order is always
     * lock2 first.
     */
    public final ReentrantLock lock2;
    /**
     * Context to its broadcaster; an entry exists only while that context has a registered
     * consumer.
     */
    public final LinkedHashMap contextListeners;
    /**
     * Consumer to the context it was registered with, which a uses to find the broadcaster.
     */
    public final LinkedHashMap listenerContexts;

    public WindowLayoutListenerRegistry(WindowLayoutComponent windowLayoutComponent, ExtensionsFactory reflection) {
        super(windowLayoutComponent, reflection);
        this.lock2 = new ReentrantLock();
        this.contextListeners = new LinkedHashMap();
        this.listenerContexts = new LinkedHashMap();
    }

    @Override // o2.a_2
    public final void a(ForwardingConsumer forwardingConsumer) {
        LinkedHashMap contextListeners = this.contextListeners;
        LinkedHashMap listenerContexts = this.listenerContexts;
        ReentrantLock lock = lock2;
        lock.lock();
        try {
            // An unknown or already removed consumer returns without changes.
            Context context = (Context) listenerContexts.get(forwardingConsumer);
            if (context == null) {
                return;
            }
            LayoutInfoBroadcaster contextListener = (LayoutInfoBroadcaster) contextListeners.get(context);
            if (contextListener == null) {
                return;
            }
            ReentrantLock l = contextListener.lock;
            l.lock();
            try {
                contextListener.listeners.remove(forwardingConsumer);
            } finally {
                l.unlock();
            }
            listenerContexts.remove(forwardingConsumer);
            // Emptiness is checked after the broadcaster's lock is released, but still under
            // lock2.
            if (contextListener.listeners.isEmpty()) {
                contextListeners.remove(context);
                windowLayoutComponent.removeWindowLayoutInfoListener((Consumer) contextListener);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }

    @Override // app.window.ExtensionWindowLayoutAdapter
    public final void b(MainActivity mainActivity, C.a_2 config, ForwardingConsumer forwardingConsumer) {
        LinkedHashMap contextListeners = this.contextListeners;
        ReentrantLock lock = this.lock2;
        lock.lock();
        try {
            LayoutInfoBroadcaster existing = (LayoutInfoBroadcaster) contextListeners.get(mainActivity);
            Map listenerContexts = this.listenerContexts;
            LayoutInfoBroadcaster current = existing;
            if (current != null) {
                current.addListener(forwardingConsumer);
                listenerContexts.put(forwardingConsumer, mainActivity);
            } else {
                // First consumer for this activity: the broadcaster is filled before it is handed
                // to the component, so nothing delivered to it can miss the consumer.
                LayoutInfoBroadcaster broadcaster = new LayoutInfoBroadcaster(mainActivity);
                contextListeners.put(mainActivity, broadcaster);
                listenerContexts.put(forwardingConsumer, mainActivity);
                broadcaster.addListener(forwardingConsumer);
                windowLayoutComponent.addWindowLayoutInfoListener(mainActivity, (Consumer) broadcaster);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }
}
