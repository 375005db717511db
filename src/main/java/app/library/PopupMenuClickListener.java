/*
 * Runs the work for a chosen popup menu entry. The clicked item's id indexes into items, and that
 * pair's second element is the ItemModel. The ItemModel goes, with the fragment, registry, export
 * file and share helper, to an OfflineTaskContinuation launched in the fragment view's lifecycle
 * scope.
 */
package app.library;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.export.ExportFile;
import app.export.ItemModel;
import app.guide.OfflineTaskContinuation;
import app.media.ShareHelper;
import app.recording.RegistryHelper;
import app.startup.CoroutineLauncher;

import java.util.List;

import kotlin.Pair;

public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Fragment activity;
    public final List items;
    public final ShareHelper navigator;
    public final ExportFile repository;
    public final RegistryHelper viewModel;

    public PopupMenuClickListener(List list, Fragment fragment, RegistryHelper registryHelper, ExportFile exportFile, ShareHelper shareHelper) {
        this.items = list;
        this.activity = fragment;
        this.viewModel = registryHelper;
        this.repository = exportFile;
        this.navigator = shareHelper;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Menu item ids must be valid positions in items, or get throws IndexOutOfBoundsException.
        Pair pair = (Pair) this.items.get(menuItem.getItemId());
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity.getViewLifecycleOwner()), null, null, new OfflineTaskContinuation(this.activity, this.viewModel, this.repository, (ItemModel) pair.getSecond(), this.navigator, null), 3);
        // Returning true tells PopupMenu the click was handled.
        return true;
    }
}
