package app.timeline

import android.view.View
import app.resort2.ShareState
import app.share.ui2.FriendShareCardFragment
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding

/**
 * Card background setters by kind: 26 gives the friend card its default background, the image
 * stack of the shared days' resorts under the title given (the resorts' names when null), the
 * title line hidden.
 */
class TimelineRefresher(private val kind: Int, private val binding: Any, private val owner: Any, private val state: Any) : (String?) -> Unit {
    override fun invoke(title: String?) {
        when (kind) {
            26 -> {
                val cardBinding = binding as FragmentFriendShareCardBinding
                cardBinding.textView.visibility = View.INVISIBLE
                cardBinding.imageStack.visibility = View.VISIBLE
                (owner as FriendShareCardFragment).bindShareCard(cardBinding.imageStack, state as ShareState, title) {}
            }
            else -> throw IllegalArgumentException("TimelineRefresher has no kind $kind")
        }
    }
}
