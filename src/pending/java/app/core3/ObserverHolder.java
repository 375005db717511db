/*
 * Pairs a lifecycle owner with a list of observers, which starts empty.
 */
package app.core3;

import androidx.lifecycle.t_2;

import java.util.ArrayList;

public final class ObserverHolder {
    public final t_2 lifecycleOwner;
    public final ArrayList observers = new ArrayList();

    public ObserverHolder(t_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
