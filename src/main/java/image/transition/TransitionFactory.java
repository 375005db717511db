/*
 * Chooses the transition to apply for a given image request.
 */
package image.transition;

import S2.ImageRequest;

public interface TransitionFactory {
    ImageTransition createTransition(ImageRequest imageRequest);
}
