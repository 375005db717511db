// The map tile cache under the name the library list imports: the injector fills its mapTileCache
// field with app.stats2.LocaleHelper.
package tiles

typealias MapTileCache = app.stats2.LocaleHelper
