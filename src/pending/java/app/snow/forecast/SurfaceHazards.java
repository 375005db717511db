package app.snow.forecast;

import text.SurfaceHazard;

import java.util.Set;

public abstract class SurfaceHazards {
    /**
     * Fixed set of the surface hazard kinds handled here, including UNKNOWN.
     */
    public static final Set HAZARDS = kotlin.collections.c_2.Z0(new SurfaceHazard[]{SurfaceHazard.SNOW, SurfaceHazard.TERRAIN, SurfaceHazard.RAIN, SurfaceHazard.UNKNOWN});
}
