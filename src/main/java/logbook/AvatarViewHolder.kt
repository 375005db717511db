/*
 * Holds the avatar image and label views of one sharing-option row, looked up once when the holder
 * is created.
 */
package logbook

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.google.android.material.textview.MaterialTextView

class AvatarViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    /**
     * The !! makes construction throw if the row layout lacks either id.
     */
    val avatar: AvatarImageView = v.findViewById<AvatarImageView>(R.id.sharing_option_avatar)!!
    val label: MaterialTextView = v.findViewById<MaterialTextView>(R.id.sharing_option_label)!!
}
