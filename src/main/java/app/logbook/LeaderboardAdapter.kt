/*
 * Shows a list of Friend items in a RecyclerView, one view_leaderboard row each. DIFF_CALLBACK
 * compares items by equality, and each bound row gets the friend's name plus an avatar built from
 * the avatar URL, the initials and the premium flag.
 */
package app.logbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.activity3.Friend
import app.work2.ActivityCalculator
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.AvatarImageView

class LeaderboardAdapter(diffCallback: DiffUtil.ItemCallback<Friend>) :
    ListAdapter<Friend, ResortViewHolder>(diffCallback) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Friend> = object : DiffUtil.ItemCallback<Friend>() {
            // Both checks use ==, so any change that alters equality makes DiffUtil treat the item
            // as removed and re-inserted; areContentsTheSame is only asked about pairs already
            // found equal, so here it is always true.
            override fun areItemsTheSame(oldItem: Friend, newItem: Friend): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Friend, newItem: Friend): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResortViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.view_leaderboard, parent, false)
        return ResortViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResortViewHolder, position: Int) {
        val item = getItem(position)

        holder.let { viewHolder ->
            viewHolder.nameText.text = item.name
            viewHolder.avatar.bindUserInfo(
                item.avatar,
                ActivityCalculator.initialsOf(item),
                item.has_premium
            )
        }
    }
}
