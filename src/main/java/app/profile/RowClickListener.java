/*
 * Sends a click on a search row to the row view's RowSelectionListener. Kind 0 reports the pair's
 * first value as a resort (Base), and any other kind reports it as a trail (Relation).
 */
package app.profile;

import android.view.View;

import app.resort.model.Base;
import app.resort.model.Relation;

import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;

import kotlin.Pair;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchRowLocationView view;
    public final Pair holder;

    public RowClickListener(SearchRowLocationView searchRowLocationView, Pair pair2, int i) {
        this.kind = i;
        this.view = searchRowLocationView;
        this.holder = pair2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is read at click time rather than at construction, so a listener
                // set later still gets clicks, and none set means the click is ignored.
                RowSelectionListener rowSelectionListener = this.view.getListener();
                if (rowSelectionListener != null) {
                    // The cast assumes the pair was built for this kind, so a mismatched first
                    // value throws ClassCastException.
                    rowSelectionListener.onResortSelected((Base) this.holder.getFirst());
                    return;
                }
                return;
            default:
                RowSelectionListener rowSelectionListener2 = this.view.getListener();
                if (rowSelectionListener2 != null) {
                    rowSelectionListener2.onTrailSelected((Relation) this.holder.getFirst());
                    return;
                }
                return;
        }
    }
}
