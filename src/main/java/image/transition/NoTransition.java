/*
 * Transition that leaves the target untouched and returns false; it also holds the shared no-op
 * and cross-fade instances.
 */
package image.transition;

import l3.ImageTarget;

public final class NoTransition implements ImageTransition {
    public static final NoTransition NO_TRANSITION = new NoTransition();
    public static final CrossFadeTransition CROSS_FADE = new CrossFadeTransition();

    @Override
    public final boolean transition(Object obj, ImageTarget imageTarget) {
        return false;
    }
}
