package app.header

import android.view.View
import app.share.ui2.FriendShareCardFragment
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding

/**
 * Card title setters by kind: 23 shows the friend card's title on its own line in place of the
 * image stack (which keeps its space); no images are then awaited before the snapshot.
 */
class RecordingHeaderSetter(private val kind: Int, private val binding: Any, private val owner: Any) : (String) -> Unit {
    override fun invoke(title: String) {
        when (kind) {
            23 -> {
                val cardBinding = binding as FragmentFriendShareCardBinding
                cardBinding.imageStack.visibility = View.INVISIBLE
                cardBinding.textView.visibility = View.VISIBLE
                cardBinding.textView.text = title
                (owner as FriendShareCardFragment).imagesLoaded = true
            }
            else -> throw IllegalArgumentException("RecordingHeaderSetter has no kind $kind")
        }
    }
}
