package app.pool;

/** A pooled object that hands out its state holder (app.cache.KeyHasher). */
public interface StateProvider {
    StateHolder getState();
}
