package jobs

/** What ManagerProviderFactory's type 2 builds (the support helper), under the name SlopesComponent casts it to. */
typealias JobManager = app.backup.SupportHelper
