/*
 * Simulation file among the app assets, serialised as "asset:" plus its name.
 */
package app.location

data class AssetSource(val fileName: String) : SimulationSource() {
    override fun toUri(): String = "asset:$fileName"

    override fun toString(): String = "Asset(fileName=$fileName)"
}
