/*
 * Static holder exposing one shared instance and a mutable static ServiceContract field.
 */
package app.di;

import services.ServiceContract;

public final class SharedServiceHolder {

    public static final SharedServiceHolder instance = new SharedServiceHolder();
    public static ServiceContract service;
}
