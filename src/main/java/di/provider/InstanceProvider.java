/*
 * Provider that returns one fixed instance on every get(); of() rejects null, while the public
 * constructor accepts it.
 */
package di.provider;

import Ca.a_2;

public class InstanceProvider implements Provider, a_2 {

    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public static InstanceProvider of(Object instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new InstanceProvider(instance);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
