package app.activity;

/**
 * Has no members, so implementers take on nothing.
 */
public interface SyncListener2 {
}
