// The app's database under the names this package's callers give it: the SlopesDatabase that
// app.ui.models.DependencyContainer is.
package database

typealias AppDatabase = com.zalmetix.slopes.db.SlopesDatabase
typealias SlopesDatabase = com.zalmetix.slopes.db.SlopesDatabase
