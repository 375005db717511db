/*
 * Callback that receives the new width and height when a size changes.
 */
package app.map2;

public interface SizeChangeListener {

    void onSizeChanged(int width, int height);
}
