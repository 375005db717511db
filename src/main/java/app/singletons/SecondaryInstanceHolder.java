/*
 * Holds the j_2 instance that SingletonLoader returns for index 1.
 */
package app.singletons;

import Ta.j_2;

public abstract class SecondaryInstanceHolder {
    public static final j_2 instance = new j_2();
}
