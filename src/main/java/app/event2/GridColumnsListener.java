package app.event2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class GridColumnsListener implements View.OnLayoutChangeListener {
    public final int columnWidthPx;
    public final EpoxyRecyclerView recyclerView;

    public GridColumnsListener(int i, EpoxyRecyclerView epoxyRecyclerView) {
        this.columnWidthPx = i;
        this.recyclerView = epoxyRecyclerView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Never fewer than 3 columns. A 1000px width with 150px columns gives 6; a 300px width
        // gives max(3, 2) = 3.
        int iMax = Math.max(3, (i3 - i) / this.columnWidthPx);
        EpoxyRecyclerView epoxyRecyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = epoxyRecyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        // Nothing is posted when the manager is not a grid, or when its span count already equals
        // the computed count. Repeated layouts with the same count cause no work.
        if (gridLayoutManager == null || gridLayoutManager.getSpanCount() == iMax) {
            return;
        }
        // The update is posted, so it runs after this layout callback returns rather than during
        // it.
        epoxyRecyclerView.post(() -> gridLayoutManager.setSpanCount(iMax));
    }
}
