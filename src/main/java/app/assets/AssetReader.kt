package app.assets

import android.content.res.AssetManager
import app.map3.RegionIndex
import app.regions.loadRegions

/**
 * Reads one of the app's bundled assets when invoked (a lazy initializer); [kind] says which.
 * Kind 2: the country, US state and Canadian province outlines as a [RegionIndex].
 */
class AssetReader(val kind: Int, val assets: AssetManager) : () -> RegionIndex {
    override fun invoke(): RegionIndex = when (kind) {
        2 -> RegionIndex.NAME_ALIASES.loadRegions(assets)
        else -> throw IllegalArgumentException("AssetReader kind $kind")
    }
}
