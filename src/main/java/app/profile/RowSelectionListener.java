/*
 * Receives the resort or trail chosen from a search row, with one callback for each kind.
 */
package app.profile;

import app.resort.model.Base;
import app.resort.model.Relation;

public interface RowSelectionListener {
    void onResortSelected(Base resort);

    void onTrailSelected(Relation trail);
}
