package app.library;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.export.ExportFile;
import app.export.ItemModel;
import app.guide.OfflineTaskContinuation;
import app.media.ShareHelper;
import app.recording.RegistryHelper;

import java.util.List;

/**
 * Menu handler that runs an OfflineTaskContinuation for the item picked from items.
 */
public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final androidx.fragment.app.B_2 activity;
    public final List items;
    public final ShareHelper navigator;
    public final ExportFile repository;
    public final RegistryHelper viewModel;

    public PopupMenuClickListener(List list, androidx.fragment.app.B_2 fragment, RegistryHelper registryHelper, ExportFile exportFile, ShareHelper shareHelper) {
        this.items = list;
        this.activity = fragment;
        this.viewModel = registryHelper;
        this.repository = exportFile;
        this.navigator = shareHelper;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The menu item id is used as an index into items, so ids must run from 0 to size-1. Any
        // other id throws IndexOutOfBoundsException.
        rb.l_2 pair = (rb.l_2) this.items.get(menuItem.getItemId());
        app.startup.B_2.x(androidx.lifecycle.c0_2.e(this.activity.B0()), null, null, new OfflineTaskContinuation(this.activity, this.viewModel, this.repository, (ItemModel) pair.t, this.navigator, null), 3);
        return true;
    }
}
