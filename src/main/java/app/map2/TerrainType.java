/*
 * Terrain kinds, sea or ground, each returning its lowercase string value from getValue.
 */
package app.map2;

public enum TerrainType {
    SEA("sea"),
    GROUND("ground");

    private final String value;

    private TerrainType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
