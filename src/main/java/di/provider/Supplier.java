package di.provider;

/**
 * A provider of a value; the component's short provider names (Fa.e_2 and the factories) are
 * Suppliers too, so any provider can be handed to any factory.
 */
public interface Supplier extends dagger.internal.Provider<Object> {}
