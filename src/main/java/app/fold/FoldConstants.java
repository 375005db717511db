/*
 * Exposes the shared FoldState instance as an interface constant for implementers.
 */
package app.fold;

public interface FoldConstants {
    FoldState defaultState = FoldState.INSTANCE;
}
