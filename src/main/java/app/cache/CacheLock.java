/*
 * Pairs a reentrant lock with a plain int counter for shared use.
 */
package app.cache;

import java.util.concurrent.locks.ReentrantLock;

public final class CacheLock {

    public final ReentrantLock lock = new ReentrantLock();

    public int count;
}
