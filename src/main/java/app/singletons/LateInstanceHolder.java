/*
 * Holds the k_2 instance that SingletonLoader returns for index 2.
 */
package app.singletons;

import Ta.k_2;

public abstract class LateInstanceHolder {
    public static final k_2 instance = new k_2();
}
