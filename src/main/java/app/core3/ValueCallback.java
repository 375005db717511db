/*
 * Base type for objects that consume one untyped value through accept.
 */
package app.core3;

public abstract class ValueCallback {

    public abstract void accept(Object value);

}
