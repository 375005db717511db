/*
 * Holds the s_2 instance that SingletonLoader returns for any index other than 0, 1 or 2.
 */
package app.singletons;

import Ta.s_2;

public abstract class EarlyInstanceHolder {
    public static final s_2 instance = new s_2();
}
