/*
 * Exposes a single no-argument callback, requestLayout, for implementers to receive.
 */
package app.ui.consent;

public interface LayoutRequester {

    void requestLayout();
}
