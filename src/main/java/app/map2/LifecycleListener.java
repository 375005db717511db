/*
 * Callback pair told when a lifecycle starts and when it stops.
 */
package app.map2;

public interface LifecycleListener {

    void onStart();

    void onStop();
}
