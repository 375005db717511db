package app.resort;

import app.resort.map.Base;
import app.resort.map.RelationFeature;

/**
 * Receives picks from search rows.
 */
public interface SelectionListener {

    void onLocationPicked(Base feature);

    void onTrailPicked(RelationFeature trail);
}
