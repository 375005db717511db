/*
 * Holds the avatar image and name text views of one resort row. Each is looked up once by id, and
 * construction throws if either view is absent.
 */
package app.logbook

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.google.android.material.textview.MaterialTextView

class ResortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar:AvatarImageView = view.findViewById<AvatarImageView>(R.id.avatar)!!
    val nameText:MaterialTextView = view.findViewById<MaterialTextView>(R.id.avatarName)!!
}
