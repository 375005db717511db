/*
 * Captures a service method call, its target and its arguments so they can be shown as text.
 */
package app.net.call;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {
    public final List arguments;
    public final Object target;
    public final Method method;
    public final Class serviceType;

    public MethodInvocation(Class type, Object target, Method method, ArrayList arguments) {
        this.serviceType = type;
        this.target = target;
        this.method = method;
        // This is an unmodifiable view, not a copy: nothing can change the list through this
        // field, but later changes to the passed ArrayList still show through.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    @Override
    public final String toString() {
        // For example, type app.Api, method fetch and arguments [1, x] give app.Api.fetch() [1,
        // x].
        return String.format("%s.%s() %s", this.serviceType.getName(), this.method.getName(), this.arguments);
    }
}
