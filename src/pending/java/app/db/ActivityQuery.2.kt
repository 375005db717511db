// Parked from app.db.ActivityQuery: execute's kind 0 (existsForId, bound by CursorMapper kind 26), which no live file constructs (only SyncSuspendTask.2.kt, itself parked); it now falls to else.
// Verbatim from the first commit; merge it back into execute's `when`.
//import app.guide.CursorMapper
//      0 -> (this.database.driver as SqlDriver).executeQuery(541809888, "SELECT EXISTS(SELECT 1 FROM activity WHERE id = ?)", mapper, 1, CursorMapper(26, this))
