// The share event (package analytics) under the name the share screens here give it.
package app.analytics

typealias ShareEvent = analytics.Share
