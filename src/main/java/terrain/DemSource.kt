package terrain

import app.activity.SwitchFunction
import java.io.File

// A height-map source
class DemSource(
	val kind: MapStyle,
	val encoding: TerrainEncoding,
	val cacheName: String,
	val suffix: String,
	tileSize: Int,
	val maxZoom: Int,
	val tileMapper: Function1<*, *>,
) {
	// The source's tile size over 256, as a power of two
	val zoomOffset = Integer.numberOfTrailingZeros(tileSize / 256)

	fun createCache(baseDir: File): DemDiskCache =
		DemDiskCache(File(File(baseDir, "OfflineDem"), cacheName), suffix)

	companion object {
		val TERRAIN_MAPTERHORN = DemSource(
			MapStyle.MAPTERHORN,
			TerrainEncoding.TERRARIUM,
			"TerrainMapterhorn",
			"",
			512,
			17,
			SwitchFunction(21)
		)
	}
}
