/*
 * Applies a loaded result to a target's view and returns whether it did so itself.
 */
package image.transition;

import l3.ImageTarget;

public interface ImageTransition {
    boolean transition(Object obj, ImageTarget imageTarget);
}
