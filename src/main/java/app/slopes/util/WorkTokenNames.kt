// WorkManager's start/stop token of one work id under the name the token cache (app.util.WorkSpecCache) holds.
package app.slopes.util

typealias GuideCallback = androidx.work.impl.StartStopToken
