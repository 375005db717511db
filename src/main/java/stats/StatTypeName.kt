// The stat a leaderboard, rode-with list or share card ranks by (app.stats2.StatType) under the
// name these callers import from package stats.
package stats

typealias StatType = app.stats2.StatType
