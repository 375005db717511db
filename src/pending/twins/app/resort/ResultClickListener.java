/*
 * Click listener for a search result row. It reads the row's selection listener at click time, so
 * a listener set after construction still gets the click, and a null listener makes the click do
 * nothing. Kind 0 sends the pair's first element as a location, and any other kind sends it as a
 * trail. The pair's second element is not read.
 */
package app.resort;

import android.view.View;

import app.resort.map.Base;
import app.resort.map.RelationFeature;

import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;

import kotlin.Pair;

public final class ResultClickListener implements View.OnClickListener {

    public final int kind;
    public final SearchRowLocationView row;
    public final Pair that;

    public ResultClickListener(SearchRowLocationView searchRowLocationView, Pair pair, int i) {
        this.kind = i;
        this.row = searchRowLocationView;
        this.that = pair;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectionListener selectionListener = this.row.selectionListener;
                if (selectionListener != null) {
                    // The cast throws ClassCastException if the first element is not a Base.
                    selectionListener.onLocationPicked((Base) this.that.getFirst());
                }
                return;
            default:
                SelectionListener selectionListener2 = this.row.selectionListener;
                if (selectionListener2 != null) {
                    // Any kind other than 0 lands here, so the first element must be a
                    // RelationFeature.
                    selectionListener2.onTrailPicked((RelationFeature) this.that.getFirst());
                }
                return;
        }
    }
}
