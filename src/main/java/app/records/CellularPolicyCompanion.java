/*
 * Empty holder with only a no-arg constructor; DownloadOverCellular keeps one as Companion.
 */
package app.records;

public final class CellularPolicyCompanion {
    public CellularPolicyCompanion() {
    }
}
