/*
 * Callback for a picked location or a picked trail.
 */
package app.resort;

import app.resort.model.Base;
import app.resort.model.Relation;

public interface SelectionListener {

    void onLocationPicked(Base feature);

    void onTrailPicked(Relation trail);
}
