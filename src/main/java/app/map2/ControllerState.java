/*
 * Two-value run state for a controller: started or stopped.
 */
package app.map2;

public enum ControllerState {
    STARTED,
    STOPPED
}
