package avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/** A map annotation view showing an avatar image and its loading progress; subclasses find both. */
abstract class AvatarAnnotationView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    abstract val avatarImageView: ImageView?
    abstract val progressBar: ProgressBar?
}
