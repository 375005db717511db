// Stand-in for Mapbox Maps' offline manager (com.mapbox.maps.OfflineManager; Mapbox Maps is not
// served). It makes tileset descriptors for the tile store and keeps the style packs the app
// loads for the whole process. There is no style host behind the stand-in, so a style pack holds
// no resources: loading one completes at once.
package com.mapbox.maps

import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.Cancelable
import com.mapbox.common.TilesetDescriptor

class OfflineManager {

    fun createTilesetDescriptor(options: TilesetDescriptorOptions): TilesetDescriptor =
        TilesetDescriptor(options.styleURI, options.minZoom.toInt(), options.maxZoom.toInt())

    fun loadStylePack(
        styleURI: String,
        options: StylePackLoadOptions,
        progress: StylePackLoadProgressCallback?,
        callback: StylePackCallback,
    ): Cancelable {
        val pack = StylePack(styleURI, options.glyphsRasterizationMode ?: GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY, 0, 0, 0, null)
        synchronized(packs) { packs[styleURI] = pack }
        progress?.run(StylePackLoadProgress(0, 0, 0, 0, 0, 0))
        callback.run(ExpectedFactory.createValue(pack))
        return Cancelable { }
    }

    fun loadStylePack(styleURI: String, options: StylePackLoadOptions, callback: StylePackCallback): Cancelable =
        loadStylePack(styleURI, options, null, callback)

    fun getStylePack(styleURI: String, callback: StylePackCallback) {
        val pack = synchronized(packs) { packs[styleURI] }
        callback.run(
            if (pack != null) ExpectedFactory.createValue(pack)
            else ExpectedFactory.createError(StylePackError(StylePackErrorType.DOES_NOT_EXIST, "Style pack $styleURI does not exist"))
        )
    }

    fun getAllStylePacks(callback: StylePacksCallback) {
        val all = synchronized(packs) { packs.values.toList() }
        callback.run(ExpectedFactory.createValue(all))
    }

    fun removeStylePack(styleURI: String) {
        synchronized(packs) { packs.remove(styleURI) }
    }

    private companion object {
        val packs = LinkedHashMap<String, StylePack>()
    }
}
