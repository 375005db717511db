/*
 * Holds the e_2 instance that SingletonLoader returns for index 0.
 */
package app.singletons;

import Ta.e_2;

public abstract class PrimaryInstanceHolder {
    public static final e_2 instance = new e_2();
}
