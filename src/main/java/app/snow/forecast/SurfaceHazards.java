/*
 * Holds one static set of four trail conditions: SNOW, TERRAIN, RAIN and UNKNOWN. The class is
 * abstract, so it cannot be created directly.
 */
package app.snow.forecast;

import app.conditions.TrailCondition;

import java.util.Set;

public abstract class SurfaceHazards {
    public static final Set HAZARDS = kotlin.collections.ArraysKt.toSet(new TrailCondition[]{TrailCondition.SNOW, TrailCondition.TERRAIN, TrailCondition.RAIN, TrailCondition.UNKNOWN});
}
