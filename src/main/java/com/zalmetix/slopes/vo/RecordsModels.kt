package com.zalmetix.slopes.vo

// Models the older com.zalmetix.slopes code imports from vo that stand in app.records.

/** A friend's last beacon location (app.records.BeaconLocationResponse). */
typealias BeaconLocationResponse = app.records.BeaconLocationResponse

/** Time spent per sport, equipment and action type (app.records.ActivityTypeBreakdown). */
typealias ActivityTypeBreakdown = app.records.ActivityTypeBreakdown

/** The stored summary of one activity (app.records.ActivityStub). */
typealias ActivityStub = app.records.ActivityStub

/** Where the recorder stands: inactive, starting, recording or paused (app.records.RecordingState). */
typealias ActivityRecorderStatus = app.records.RecordingState
