/*
 * Shows a list of Friend entries as wide avatar rows. Both the row count and the row data come
 * from differ.f. The differ is built in init on a two-thread pool that all instances share and
 * that is created lazily under a lock.
 */
package logbook

import librarymembers.*
import android.view.LayoutInflater
import android.view.ViewGroup
import app.db.Friend
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.google.android.gms.internal.measurement.C1_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LogbookAdapter : L1.X_2<L1.z0_2>() {
  val differ: L1.e_2

  init {
    val listListener = L1.O_2(this)
    val updateCallback = J8.c_2(28, this)
    // Shared background executor for list diffing, created once
    synchronized(L1.b_2.a) {
      // Testing and assigning inside the lock keeps concurrent constructions from each creating a
      // pool.
      if (L1.b_2.b == null) {
        L1.b_2.b = Executors.newFixedThreadPool(2)
      }
    }
    val diffExecutor: ExecutorService = L1.b_2.b
    val config = T5.i_2(25, diffExecutor)
    differ = L1.e_2(updateCallback, config)
    differ.d.add(listListener)
  }

  /**
   * Positions passed to f therefore range from zero to size minus one.
   */
  override fun b(): Int = differ.f.size

  override fun h(parent: ViewGroup, viewType: Int): L1.z0_2 {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.item_avatar_wide, parent, false)
    return AvatarViewHolder(view)
  }

  override fun f(holder: L1.z0_2, position: Int) {
    // Every item must be a Friend; any other item type throws ClassCastException here.
    val friend = differ.f[position] as Friend
    // This cast holds because h returns an AvatarViewHolder for every view type.
    holder as AvatarViewHolder
    holder.label.text = friend.shortName
    AvatarImageView.bindInitials(holder.avatar, friend.name, C1_2.P(friend), friend.hasPremium)
  }
}
