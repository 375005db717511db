/*
 * Base map component contract: initialize, attach a ComponentListener, and release.
 */
package app.map2;

import listeners.ComponentListener;

public interface MapComponent {

    void release();

    void setListener(ComponentListener listener);

    void initialize();
}
