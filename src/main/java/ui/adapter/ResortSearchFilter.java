/*
 * Base class for RecyclerView list entries. Subclasses create view holders and report an item
 * count and a view type. Equality depends only on the concrete class and stableId.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ResortSearchFilter {
    public long stableId = -1;

    public void bind(RecyclerView.ViewHolder viewHolder, List list) {
        // Default binding only clears the selected state; the payload list is ignored.
        viewHolder.itemView.setSelected(false);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(View view);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Different subclasses never compare equal, even with the same stableId. All unassigned
        // items of one class share -1 and so compare equal.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        ResortSearchFilter resortSearchFilter = obj instanceof ResortSearchFilter ? (ResortSearchFilter) obj : null;
        if (resortSearchFilter == null || this.stableId != resortSearchFilter.stableId) {
            return false;
        }
        return true;
    }

    public abstract int getItemCount();

    public abstract int getViewType();

    @Override
    public final int hashCode() {
        return Long.hashCode(this.stableId);
    }
}
