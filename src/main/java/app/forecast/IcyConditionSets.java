/*
 * Holds one shared, fixed set of four trail conditions in the static field icyConditions.
 */
package app.forecast;

import app.conditions.TrailCondition;
import java.util.Set;

public abstract class IcyConditionSets {
    public static final Set icyConditions = kotlin.collections.SetsKt.setOf(new TrailCondition[]{
            TrailCondition.SNOW, TrailCondition.TERRAIN,
            TrailCondition.RAIN, TrailCondition.UNKNOWN
    });
}
