// WorkManager's start/stop token of one work id under the name app.work.InitializerRegistry holds.
package app.tasks

typealias UuidRecord = androidx.work.impl.StartStopToken
