// The share helper under the name the map screens import: the injectors fill their shareDirector
// field with app.media.ShareHelper.
package share

typealias ShareDirector = app.media.ShareHelper
