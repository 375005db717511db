/*
 * Static calibration tables for placing coordinates on map images. regionGroups splits a world map
 * into five zones, each with three anchor points. Each continent has a MapConfig that takes four
 * bounds and three anchors pairing a coordinate with a fractional image position. How anchors turn
 * a coordinate into a position is left to Zone, ZonedMapConfiguration and MapConfig. An instance
 * only wraps a Continent.
 */
package app.highlights;

import app.records.Continent;

import kotlin.collections.CollectionsKt;

public final class ContinentData {

    /**
     * Each zone's first two numbers tile -180 up to 181 without gaps; for example, -180 to -100 is
     * followed by -100 to -30. The next two numbers tile 0.0 to 1.0 the same way; for example, 0.0
     * to 0.15 is followed by 0.15 to 0.3. The last zone's upper bound is 181, one above the
     * longitude limit of 180.
     */
    public static final ZonedMapConfiguration regionGroups = new ZonedMapConfiguration(CollectionsKt.listOf(new Zone[]{
            new Zone(-180.0, -100.0, 0.0, 0.15, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(68.0, -165.0, 0.01, 0.08), new AnchorPoint(49.0, -125.0, 0.1, 0.24), new AnchorPoint(23.0, -110.0, 0.12, 0.5)})),
            new Zone(-100.0, -30.0, 0.15, 0.3, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(64.0, -52.0, 0.28, 0.08), new AnchorPoint(19.0, -99.0, 0.18, 0.48), new AnchorPoint(-55.0, -70.0, 0.21, 0.99)})),
            new Zone(-30.0, 40.0, 0.3, 0.55, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, -18.0, 0.38, 0.15), new AnchorPoint(48.0, 2.0, 0.46, 0.28), new AnchorPoint(-34.0, 18.0, 0.54, 0.97)})),
            new Zone(40.0, 100.0, 0.55, 0.75, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(74.0, 88.0, 0.71, 0.08), new AnchorPoint(35.0, 51.0, 0.58, 0.4), new AnchorPoint(-29.0, 31.0, 0.56, 0.89)})),
            new Zone(100.0, 181.0, 0.75, 1.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(64.0, 178.0, 0.94, 0.13), new AnchorPoint(36.0, 140.0, 0.89, 0.35), new AnchorPoint(-46.0, 168.0, 0.97, 0.92)}))}));
    /**
     * The first pair of numbers spans latitudes (5 to 85) and the second pair spans longitudes
     * (-170 to -10). Anchor x and y are fractions of the image; for example, (19, -99) sits at x
     * 0.44, y 0.92.
     */
    public static final MapConfig northAmerica = new MapConfig(5.0, 85.0, -170.0, -10.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(68.4359, -165.3026, 0.02, 0.33), new AnchorPoint(81.483, -11.9999, 0.98, 0.11), new AnchorPoint(19.0, -99.0, 0.44, 0.92)}));
    public static final MapConfig southAmerica = new MapConfig(-56.0, 15.0, -82.0, -34.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(11.0057, -74.8097, 0.15, 0.08), new AnchorPoint(-7.0063, -34.9234, 0.9, 0.3), new AnchorPoint(-53.9069, -72.8308, 0.2, 1.0)}));
    public static final MapConfig europe = new MapConfig(34.0, 80.0, -25.0, 60.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, -18.0, 0.04, 0.5), new AnchorPoint(38.0, 24.0, 0.45, 0.95), new AnchorPoint(76.0, 68.0, 0.9, 0.2)}));
    public static final MapConfig asia = new MapConfig(-10.0, 78.0, 25.0, 180.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, 90.0, 0.52, 0.15), new AnchorPoint(36.0, 140.0, 0.66, 0.64), new AnchorPoint(21.0, 40.0, 0.09, 0.75)}));
    public static final MapConfig africa = new MapConfig(-36.0, 38.0, -18.0, 52.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(31.0, -6.0, 0.2, 0.12), new AnchorPoint(2.0, 45.0, 0.92, 0.48), new AnchorPoint(-34.0, 18.0, 0.56, 0.97)}));
    public static final MapConfig oceania = new MapConfig(-48.0, -8.0, 110.0, 180.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(-12.0, 131.0, 0.26, 0.06), new AnchorPoint(-32.0, 116.0, 0.06, 0.52), new AnchorPoint(-38.0, 178.0, 0.98, 0.71)}));
    /**
     * Antarctica takes the full longitude range -180 to 180 and latitudes -90 to -60.
     */
    public static final MapConfig antarctica = new MapConfig(-90.0, -60.0, -180.0, 180.0, CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(-65.0, -60.0, 0.1, 0.18), new AnchorPoint(-70.0, 170.0, 0.6, 0.68), new AnchorPoint(-70.0, 40.0, 0.58, 0.28)}));

    /**
     * The continent this record refers to; no lookup into the tables above happens here.
     */
    public final Continent continent;

    public ContinentData(Continent continent) {
        super();
        this.continent = continent;
    }

}
