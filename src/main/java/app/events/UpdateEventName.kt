// WorkManager's work id (a work spec's id and generation) under the name app.work.InitializerRegistry keys its tokens by.
package app.events

typealias UpdateEvent = androidx.work.impl.model.WorkGenerationalId
