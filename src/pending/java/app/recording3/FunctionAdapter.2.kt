package app.recording3
import app.activity.processing.DrivingStateHandler
import app.beacon.RecordingStateCallback
import app.beacon.RetryCallback
import app.beacon.ScheduleCallback
import app.map.camera.CameraStateListener
import app.map.search.StateMapper
import app.resort.search.MultiLambda
import app.summary.StateReducer
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback

// The rest of FunctionAdapter.kt: the kinds no file in the tree constructs (its callers use only
// -1, 15, 23). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 1, 2
//             1, 2 -> (target as RecordingCallback).invoke(value)
// ---- 4, 5
//             4, 5 -> (target as RetryCallback).invoke(value)
// ---- 7, 8, 9, 11, 13, 16, 20, 22, 27, 28
//             7, 8, 9, 11, 13, 16, 20, 22, 27, 28 -> (target as RecordingStateCallback).invoke(value)
// ---- 18
//             18 -> (target as StateMapper).invoke(value)
// ---- 25, 26
//             25, 26 -> (target as ScheduleCallback).invoke(value)
