/*
 * Fades a newly loaded drawable in over whatever the target ImageView already shows. The class is
 * also its own factory and returns itself for every request.
 */
package image.transition;

import S2.ImageRequest;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import l3.ImageTarget;

public final class CrossFadeTransition implements ImageTransition, TransitionFactory {
    @Override
    public final ImageTransition createTransition(ImageRequest imageRequest) {
        return this;
    }

    @Override
    public final boolean transition(Object obj, ImageTarget imageTarget) {
        Drawable drawable2 = (Drawable) obj;
        ImageView view = imageTarget.imageView;
        Drawable drawable3 = view.getDrawable();
        if (drawable3 == null) {
            // An empty view fades from a transparent color, since the layered drawable needs a
            // first layer.
            drawable3 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable3, drawable2});
        // With cross-fade off, the old layer stays drawn while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        view.setImageDrawable(transitionDrawable);
        return true;
    }
}
