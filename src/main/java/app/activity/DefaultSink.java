/*
 * One shared AbstractSink instance; the class adds no members of its own.
 */
package app.activity;

public final class DefaultSink extends AbstractSink {
    public static final DefaultSink INSTANCE = new DefaultSink();
}
