package app.pool;

/** The state a pooled object keeps (app.cache.KeyHasher makes one per digest); no line reads a member of it. */
public class StateHolder {
}
