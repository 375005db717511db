// The action table's action kind under the name the activity summary and reprocessing code give it
// (app.activity3.Action.type).
package model

typealias ActionType = app.model.ActivityType2
