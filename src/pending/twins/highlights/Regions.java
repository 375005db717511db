/*
 * Holds fixed map settings, built once when the class loads: a world map split into five zones,
 * and one MapConfiguration for each of seven continents. Each zone and each continent lists
 * exactly three AnchorPoints tying a latitude and longitude to a map position. Instances carry
 * only a Continent, while the static settings are shared by all.
 */
package highlights;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

import app.model.Continent;

public final class Regions {
    public static final ZonedMapConfiguration worldMap;
    public static final MapConfiguration northAmerica;
    public static final MapConfiguration southAmerica;
    public static final MapConfiguration europe;
    public static final MapConfiguration asia;
    public static final MapConfiguration africa;
    public static final MapConfiguration oceania;
    public static final MapConfiguration antarctica;
    public final Continent continent;

    static {
        // The zones' first two numbers run -180 to -100, -100 to -30, -30 to 40, 40 to 100 and 100
        // to 181, and the next two run 0 to 0.15, 0.15 to 0.3, 0.3 to 0.55, 0.55 to 0.75 and 0.75
        // to 1.0, each range starting where the previous ends. Every anchor's mapX lies in its own
        // zone's second range: AnchorPoint(49.0, -125.0, 0.1, 0.24) has mapX 0.1, within 0 to
        // 0.15.
        worldMap = new ZonedMapConfiguration(CollectionsKt__CollectionsKt.listOf(new Zone[]{new Zone(-180.0, -100.0, 0.0, 0.15, CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(68.0, -165.0, 0.01, 0.08), new AnchorPoint(49.0, -125.0, 0.1, 0.24), new AnchorPoint(23.0, -110.0, 0.12, 0.5)})), new Zone(-100.0, -30.0, 0.15, 0.3, CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(64.0, -52.0, 0.28, 0.08), new AnchorPoint(19.0, -99.0, 0.18, 0.48), new AnchorPoint(-55.0, -70.0, 0.21, 0.99)})), new Zone(-30.0, 40.0, 0.3, 0.55, CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, -18.0, 0.38, 0.15), new AnchorPoint(48.0, 2.0, 0.46, 0.28), new AnchorPoint(-34.0, 18.0, 0.54, 0.97)})), new Zone(40.0, 100.0, 0.55, 0.75, CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(74.0, 88.0, 0.71, 0.08), new AnchorPoint(35.0, 51.0, 0.58, 0.4), new AnchorPoint(-29.0, 31.0, 0.56, 0.89)})), new Zone(100.0, 181.0, 0.75, 1.0, CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(64.0, 178.0, 0.94, 0.13), new AnchorPoint(36.0, 140.0, 0.89, 0.35), new AnchorPoint(-46.0, 168.0, 0.97, 0.92)}))}));
        List northAmericaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(68.4359, -165.3026, 0.02, 0.33), new AnchorPoint(81.483, -11.9999, 0.98, 0.11), new AnchorPoint(19.0, -99.0, 0.44, 0.92)});
        // The first pair, 5 and 85, brackets the anchor latitudes above, up to 81.483, and the
        // second pair, -170 and -10, their longitudes, from -165.3026 to -11.9999.
        northAmerica = new MapConfiguration(5.0, 85.0, -170.0, -10.0, northAmericaAnchors);
        List southAmericaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(11.0057, -74.8097, 0.15, 0.08), new AnchorPoint(-7.0063, -34.9234, 0.9, 0.3), new AnchorPoint(-53.9069, -72.8308, 0.2, 1.0)});
        southAmerica = new MapConfiguration(-56.0, 15.0, -82.0, -34.0, southAmericaAnchors);
        List europeAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, -18.0, 0.04, 0.5), new AnchorPoint(38.0, 24.0, 0.45, 0.95), new AnchorPoint(76.0, 68.0, 0.9, 0.2)});
        europe = new MapConfiguration(34.0, 80.0, -25.0, 60.0, europeAnchors);
        List asiaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(65.0, 90.0, 0.52, 0.15), new AnchorPoint(36.0, 140.0, 0.66, 0.64), new AnchorPoint(21.0, 40.0, 0.09, 0.75)});
        asia = new MapConfiguration(-10.0, 78.0, 25.0, 180.0, asiaAnchors);
        List africaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(31.0, -6.0, 0.2, 0.12), new AnchorPoint(2.0, 45.0, 0.92, 0.48), new AnchorPoint(-34.0, 18.0, 0.56, 0.97)});
        africa = new MapConfiguration(-36.0, 38.0, -18.0, 52.0, africaAnchors);
        List oceaniaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(-12.0, 131.0, 0.26, 0.06), new AnchorPoint(-32.0, 116.0, 0.06, 0.52), new AnchorPoint(-38.0, 178.0, 0.98, 0.71)});
        oceania = new MapConfiguration(-48.0, -8.0, 110.0, 180.0, oceaniaAnchors);
        List antarcticaAnchors = CollectionsKt__CollectionsKt.listOf(new AnchorPoint[]{new AnchorPoint(-65.0, -60.0, 0.1, 0.18), new AnchorPoint(-70.0, 170.0, 0.6, 0.68), new AnchorPoint(-70.0, 40.0, 0.58, 0.28)});
        // The second pair spans the full -180 to 180, the first pair -90 to -60.
        antarctica = new MapConfiguration(-90.0, -60.0, -180.0, 180.0, antarcticaAnchors);
    }

    public Regions(Continent continent) {
        this.continent = continent;
    }
}
