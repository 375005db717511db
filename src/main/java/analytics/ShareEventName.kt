// The share event ("share": content type, the app shared to, source, generator) under the name the
// share screens and the share receiver give it.
package analytics

typealias ShareEvent = Share
