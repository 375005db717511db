/*
 * Base for named simulated GPS sources, all sharing one asset source for gps-data.csv.
 */
package app.altitude;

public abstract class SimulatedGpsSource {
    public static final AssetSource GPS_DATA_FILE = new AssetSource("gps-data.csv");

    public abstract String getName();
}
