// The share helper under the name the share sheet injects (the DI fills shareDirector with
// app.media.ShareHelper).
package app.sharing

typealias ShareDirector = app.media.ShareHelper
