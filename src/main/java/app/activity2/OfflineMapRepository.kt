// The offline maps table under the name the DI's queries provider builds it by (slot 1).
package app.activity2

typealias OfflineMapRepository = app.activity.OfflineDatabase
