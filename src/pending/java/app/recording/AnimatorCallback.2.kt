package app.recording
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import animation.AnimatorController
import app.dispatch2.ActionLambda
import app.display.BaseFragment
import app.display.DispatchingFunction0
import app.helpers.shootConfetti
import callbacks.AnimatorTarget
import camera.AnimationStatus
import camera.AnimatorBatchTask
import camera.CameraAnimationsHost
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import com.zalmetix.slopes.ui.widget.BlurButton
import com.mapbox.maps.MapboxCameraAnimationException
import com.mapbox.maps.threading.AnimationThreadController
import compass.CompassController
import confetti.RelativePoint
import listeners.AnimationLifecycleListener

// The rest of AnimatorCallback.kt: the kinds no file in the tree constructs (its callers use only
// 0, 3, 5). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 1
//             1 -> {
//             }
// 
// ---- 2
//             2 -> {
//                 when {
//                     // Only zero-length animators on the background animation thread get the extra
//                     // update callback.
//                     !AnimationThreadController.usingBackgroundThread || animation.duration != 0L -> Unit
//                     else -> {
//                         target as CameraAnimationsHost
//                         val animatorImpl = animation as AnimatorController
//                         animatorImpl.addUpdateCallback(AnimatorTarget(2, target, animatorImpl))
//                     }
//                 }
//                 // Camera bookkeeping is always finished on the main thread.
//                 AnimationThreadController.postOnMainThread({ finishCameraAnimation(this, animation, AnimationStatus.STARTED) })
//             }
// 
// ---- 4
//             4 -> {
//                 target as BlurButton
// 
//                 target.visibility = View.VISIBLE
//             }
// 
// ---- 6
//             6 -> {
//             }
// 
// ---- 7
//             7 -> {
//                 target as TimelineFragment
//                 target.updatesPaused = true
//             }
// ---- 1
//             1 -> {
//                 target as BaseFragment<*>
//                 target.onSetupViews()
//             }
// 
// ---- 2
//             2 -> {
//                 AnimationThreadController.postOnMainThread({ finishCameraAnimation(this, animator, AnimationStatus.ENDED) })
//             }
// 
// ---- 4
//             4 -> {}
// 
// ---- 6
//             6 -> {
//                 target as CompassController
//                 target.compassView.setCompassVisible(false)
//             }
// 
// ---- 7
//             7 -> {
//                 target as TimelineFragment
//                 target.updatesPaused = false
//             }
// 
// ---- else
//             else -> {
//                 target as TimelineScrollView
//                 // A cancelled scroll animation leaves pendingUpdate set, so its end does not
//                 // report a finished scroll.
//                 if (!target.pendingUpdate) {
//                     target.listener?.onScrollAnimationEnd()
//                 }
//                 // Cleared on every end so the next animation starts fresh.
//                 target.pendingUpdate = false
//                 target.animatorSet = null
//             }
// ---- 1
//             1 -> {}
// ---- 2
//             2 -> {
//                 AnimationThreadController.postOnMainThread({ finishCameraAnimation(this, animation, AnimationStatus.CANCELED) })
//             }
// 
// ---- 4
//             4 -> {}
// ---- 6
//             6 -> {}
// ---- 7
//             7 -> {}
// 
// ---- else
//             else -> {
//                 target as TimelineScrollView
//                 // Marks the cancel so the following onAnimationEnd skips the scroll-end callback.
//                 target.pendingUpdate = true
//             }
// ---- 1
//             1 -> {}
// ---- 2
//             2 -> {}
// ---- 4
//             4 -> {}
// ---- 6
//             6 -> {}
// ---- 7
//             7 -> {}
// ---- else
//             else -> {
// 
//             }
