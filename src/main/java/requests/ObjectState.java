package requests;

/**
 * The state object a StateProvider holds for its lifetime; its callers read no member of it.
 */
public final class ObjectState {
}
