package app.dispatch
import actions.PostedAction
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import animation.AnimatedValue
import animation.FrameCallbackAdapter
import animation.FrameScheduler
import attributes.AttributeStore
import attributes.EventWriter
import app.epoxy.carousel.NonSnappingCarousel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.common.module.cronet.CronetRequestDetail
import com.mapbox.maps.NativeMapImpl
import coroutine.CoroutineLauncher
import dropdown.DropdownController
import dropdown.DropdownState
import emoji.FontLoader
import emojidata.EmojiMetadata
import fade.FadeState
import fadeview.FadingView
import fonts.FontFiles
import friends.FriendsState
import holder.AttributeHolder
import host.ComponentHost
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import layout.RelayoutView
import app.merch.MerchManager
import metadata.MetadataReader
import overlay.DetachableView
import processing.ActivityProcessor
import recreate.ActivityCompatHelper
import recreate.RecreateCallbacks
import app.resort.ResortHost
import app.resort.ResortSearchPresenter
import sidesheet.SideSheetState
import state.CoroutineState
import state.RefreshTask
import status.Status
import tasks.TaskQueue
import tracing.TraceLabels
import typeface.TypefaceCompat

// The rest of DispatchTask.kt: the kinds no file in the tree constructs (its callers use only
// 2, 7, 16, 19; 16 and 19, built only by app.deeplink.CacheFlushMigration, wait here too). Each goes back into the `when` once a caller needs it and its names compile.
// (Session 30: kinds 4 and 5, the resort search sheet's focus and expand, stand in DispatchTask.kt.)
// ---- 0
// 			0 -> {
// 				MaterialButton.a(target as MaterialButton)
// 			}
// ---- 1
// 			1 -> {
// 				val friendsState = target as FriendsState
// 				friendsState.applyState(friendsState.state)
// 			}
// ---- 3
// 			// Frame callback: advances every registered spring by the time since its last frame,
// 			// then reposts itself while any callbacks remain.
// 			3 -> {
// 				val scheduler = (target as FrameScheduler).dispatcher.owner as FrameScheduler
// 				val uptimeMillis: Long = SystemClock.uptimeMillis()
// 				val list = scheduler.callbacks
// 				val uptimeMillis2: Long = SystemClock.uptimeMillis()
// 				var index = 0
// 				// Entries may be nulled out during the loop rather than removed, so indices stay
// 				// valid; nulls are compacted after the loop when listDirty is set.
// 				while (index < list.size) {
// 					val animatedValue = list[index] as AnimatedValue?
// 					index++
// 					if (animatedValue != null) {
// 						val startTimes = scheduler.delayedStartTimes
// 						val startTime = startTimes.get(animatedValue) as Long?
// 						if (startTime != null) {
// 							// still waiting for its start delay
// 							if (startTime >= uptimeMillis2) continue
// 							startTimes.remove(animatedValue)
// 						}
// 						val lastFrameTime = animatedValue.lastFrameTime
// 						// A zero lastFrameTime marks the first frame: it only records the time and
// 						// applies the current value, since there is no elapsed time to integrate
// 						// yet.
// 						if (lastFrameTime == 0L) {
// 							animatedValue.lastFrameTime = uptimeMillis
// 							animatedValue.applyValue(animatedValue.value)
// 						} else {
// 							animatedValue.lastFrameTime = uptimeMillis
// 							val durationScale: Float = AnimatedValue.handler().durationScale
// 							// A duration scale of zero means animations are off; the huge delta
// 							// lets the spring jump straight to rest in one step. Otherwise, e.g.
// 							// 32 ms at scale 0.5 becomes a 64 ms step.
// 							val deltaTime: Long = if (durationScale == 0.0f) {
// 								Int.MAX_VALUE.toLong()
// 							} else {
// 								((uptimeMillis - lastFrameTime) / durationScale).toLong()
// 							}
// 							val finished: Boolean
// 							if (animatedValue.endRequested) {
// 								val pendingPosition = animatedValue.pendingPosition
// 								// Float.MAX_VALUE marks "no pending target".
// 								if (pendingPosition != Float.MAX_VALUE) {
// 									animatedValue.spring.finalPosition = pendingPosition.toDouble()
// 									animatedValue.pendingPosition = Float.MAX_VALUE
// 								}
// 								animatedValue.value = animatedValue.spring.finalPosition.toFloat()
// 								animatedValue.velocity = 0.0f
// 								animatedValue.endRequested = false
// 								finished = true
// 							} else {
// 								if (animatedValue.pendingPosition != Float.MAX_VALUE) {
// 									// run half the frame towards the old target, the rest towards the pending one
// 									val halfTime = deltaTime / 2L
// 									val state = animatedValue.spring.update(animatedValue.value.toDouble(), animatedValue.velocity, halfTime)
// 									val springModel = animatedValue.spring
// 									springModel.finalPosition = animatedValue.pendingPosition.toDouble()
// 									animatedValue.pendingPosition = Float.MAX_VALUE
// 									val state2 = springModel.update(state.value.toDouble(), state.velocity, halfTime)
// 									animatedValue.value = state2.value
// 									animatedValue.velocity = state2.velocity
// 								} else {
// 									val state3 = animatedValue.spring.update(animatedValue.value.toDouble(), animatedValue.velocity, deltaTime)
// 									animatedValue.value = state3.value
// 									animatedValue.velocity = state3.velocity
// 								}
// 								// Clamped before the rest test so a spring resting beyond a bound
// 								// can still finish.
// 								animatedValue.value = Math.min(Math.max(animatedValue.value, animatedValue.minValue), animatedValue.maxValue)
// 								val float1: Float = animatedValue.value
// 								val float2: Float = animatedValue.velocity
// 								val springModel2 = animatedValue.spring
// 								if (Math.abs(float2) < springModel2.velocityThreshold &&
// 										Math.abs(float1 - springModel2.finalPosition.toFloat()) < springModel2.valueThreshold) {
// 									animatedValue.value = animatedValue.spring.finalPosition.toFloat()
// 									animatedValue.velocity = 0.0f
// 									finished = true
// 								} else {
// 									finished = false
// 								}
// 							}
// 							animatedValue.value = Math.max(Math.min(animatedValue.value, animatedValue.maxValue), animatedValue.minValue)
// 							animatedValue.applyValue(animatedValue.value)
// 							if (finished) {
// 								animatedValue.endAnimation(false)
// 							}
// 						}
// 					}
// 				}
// 				if (scheduler.listDirty) {
// 					// Removes back to front so removals don't shift indices still to be visited.
// 					var removeIndex: Int = list.size - 1
// 					while (removeIndex >= 0) {
// 						if (list[removeIndex] == null) {
// 							list.removeAt(removeIndex)
// 						}
// 						removeIndex = removeIndex - 1
// 					}
// 					// On API 33+ a listener for duration-scale changes is registered; it is
// 					// dropped once no callbacks remain.
// 					if (list.size == 0 && Build.VERSION.SDK_INT >= 33) {
// 						scheduler.durationScaleListener.unregister()
// 					}
// 					scheduler.listDirty = false
// 				}
// 				// Reposting only while callbacks exist stops the frame loop when all springs are
// 				// done.
// 				if (list.size > 0) {
// 					val choreographerHolder = scheduler.choreographerHolder
// 					val frameRunnable: DispatchTask = scheduler.frameRunnable
// 					(choreographerHolder.choreographer as Choreographer).postFrameCallback(FrameCallbackAdapter(frameRunnable, 0))
// 				}
// 			}
// ---- 6
// 			6 -> {
// 				val presenter = target as ResortSearchPresenter
// 				var view: ResortSearchBottomSheetView? = null
// 				val host = presenter.host
// 				if (host != null) {
// 					view = (host as ResortHost).bottomSheetView()
// 				}
// 				if (view != null) {
// 					ObjectAnimator.ofFloat(view, "alpha", 1.0f).start()
// 				}
// 			}
// ---- 8
// 			8 -> {
// 				val loader = target as FontLoader
// 				// A null callback means loading was cancelled; the fetch is skipped.
// 				synchronized(loader.lock) {
// 					if (loader.callback == null) {
// 						return
// 					}
// 				}
// 				val error: Throwable = try {
// 					val fontInfo = loader.fetchFont()
// 					val resultCode = fontInfo.resultCode
// 					// Each beginSection is matched by exactly one endSection on both success and
// 					// failure paths, so trace sections stay balanced.
// 					if (resultCode == 2) {
// 						synchronized(loader.lock) {}
// 					}
// 					if (resultCode != 0) {
// 						throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
// 					}
// 					val metadata = try {
// 						Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
// 						val fontInfos = arrayOf(fontInfo)
// 						Trace.beginSection(TraceLabels.truncate("TypefaceCompat.createFromFontInfo"))
// 						val typeface = try {
// 							TypefaceCompat.impl.createFromFontInfo(loader.context, fontInfos, 0)
// 						} finally {
// 							Trace.endSection()
// 						}
// 						val buffer = FontFiles.mapFile(loader.context, fontInfo.uri)
// 						// Either a failed typeface build or an unmappable file aborts loading
// 						// through the error callback.
// 						if (buffer == null || typeface == null) {
// 							throw RuntimeException("Unable to open file.")
// 						}
// 						val repo = try {
// 							Trace.beginSection("EmojiCompat.MetadataRepo.create")
// 							EmojiMetadata(typeface, MetadataReader.read(buffer))
// 						} catch (e: Throwable) {
// 							Trace.endSection()
// 							throw e
// 						}
// 						Trace.endSection()
// 						repo
// 					} catch (e: Throwable) {
// 						Trace.endSection()
// 						throw e
// 					}
// 					Trace.endSection()
// 					// The callback is re-read under the lock because it may have been cleared
// 					// while the font was loading.
// 					synchronized(loader.lock) {
// 						loader.callback?.g0(metadata)
// 					}
// 					loader.cleanUp()
// 					return
// 				} catch (e: Throwable) {
// 					e
// 				}
// 				synchronized(loader.lock) {
// 					loader.callback?.d0(error)
// 				}
// 				loader.cleanUp()
// 			}
// ---- 9
// 			9 -> {
// 				(target as RelayoutView).requestLayout()
// 			}
// ---- 10
// 			10 -> {
// 				(target as MerchManager).update(false)
// 			}
// ---- 11
// 			11 -> {
// 				target as Status
// 				throw NullPointerException()
// 			}
// ---- 12
// 			12 -> {
// 				val fragment = target as OnboardingLocationFragment
// 				fragment.hideLocationPuck()
// 				fragment.updateGradientStops()
// 			}
// ---- 13
// 			13 -> {
// 				val fadeState = target as FadeState
// 				(fadeState.view as FadingView).setVisibility(0)
// 				val view: View = fadeState.view as FadingView
// 				val context = view.context
// 				var animationsEnabled = true
// 				try {
// 					// An unreadable setting leaves animations enabled, so the view still fades in;
// 					// a scale of 0 sets alpha directly.
// 					animationsEnabled = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
// 				} catch (e: Exception) {
// 					// an unreadable setting still fades in
// 				}
// 				if (animationsEnabled) {
// 					ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).start()
// 					fadeState.pending = false
// 				} else {
// 					view.setAlpha(1.0f)
// 					fadeState.pending = false
// 				}
// 			}
// ---- 14
// 			14 -> {
// 				val coroutineState = target as CoroutineState
// 				val hasObservers: Boolean = coroutineState.observerCount > 0
// 				// compareAndSet lets only one refresh be pending at a time. The flag is set even
// 				// with no observers, which suppresses later launches until it is reset.
// 				if (coroutineState.refreshPending.compareAndSet(false, true) && hasObservers) {
// 					CoroutineLauncher.launch(coroutineState.host.scope(), coroutineState.dispatchContext, null, RefreshTask(coroutineState, null, 0), 2)
// 				}
// 			}
// ---- 15
// 			15 -> {
// 				val activity = target as Activity
// 				if (!activity.isFinishing) {
// 					val handler = ActivityCompatHelper.mainHandler
// 					val relaunchMethod = ActivityCompatHelper.requestRelaunchMethod
// 					val sdkInt = Build.VERSION.SDK_INT
// 					// From API 28 the platform recreate is used directly. Below that, recreation
// 					// goes through reflective handles; on 26 and 27 a relaunch method must also
// 					// exist.
// 					if (sdkInt >= 28) {
// 						activity.recreate()
// 					} else {
// 						if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) &&
// 								(ActivityCompatHelper.stopMethod != null || ActivityCompatHelper.legacyStopMethod != null)) {
// 							try {
// 								val token = ActivityCompatHelper.tokenField.get(activity)
// 								if (token != null) {
// 									val activityThread = ActivityCompatHelper.activityThreadField.get(activity)
// 									if (activityThread != null) {
// 										val application = activity.application
// 										val recreateCallbacks = RecreateCallbacks(activity)
// 										// The lifecycle callbacks are registered before relaunch
// 										// and removed in finally, so they are unregistered even if
// 										// the relaunch throws.
// 										application.registerActivityLifecycleCallbacks(recreateCallbacks)
// 										handler.post(PostedAction(16, recreateCallbacks, token))
// 										val legacyRelaunch = sdkInt == 26 || sdkInt == 27
// 										try {
// 											if (legacyRelaunch) {
// 												// This must run on the activity thread object
// 												// obtained through reflection.
// 												relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
// 											} else {
// 												activity.recreate()
// 											}
// 										} finally {
// 											handler.post(PostedAction(17, application, recreateCallbacks, false))
// 										}
// 										return
// 									}
// 								}
// 							} catch (e: Throwable) {
// 								// fall back to a plain recreate below
// 							}
// 						}
// 						// Reached whenever the reflective path is unavailable or fails.
// 						activity.recreate()
// 					}
// 				}
// 			}
// ---- 17
// 			17 -> {
// 				val viewPager = target as ViewPager2
// 				viewPager.a()
// 				viewPager.c()
// 				viewPager.b()
// 			}
// ---- 18
// 			18 -> {
// 				(target as EditText).requestFocus()
// 			}
// ---- 20
// 			20 -> {
// 				this.serializeKeysIfMarked()
// 			}
// ---- 21
// 			21 -> {
// 				val sideSheetState = target as SideSheetState
// 				// Clearing the flag first allows the next settling step to be posted again.
// 				sideSheetState.settlingPosted = false
// 				val behavior = sideSheetState.behavior as SideSheetBehavior<*>
// 				val dragHelper = behavior.E
// 				// Keeps settling while the drag helper still moves; otherwise a behavior still in
// 				// state 2 is snapped to the target state.
// 				if (dragHelper != null && dragHelper.continueSettling()) {
// 					sideSheetState.continueSettling(sideSheetState.targetState)
// 				} else if (behavior.D == 2) {
// 					behavior.x(sideSheetState.targetState)
// 				}
// 			}
// ---- 22
// 			22 -> {
// 				val owner = target as ProcessLifecycleOwner
// 				val registry = owner.B
// 				// ON_STOP requires the pause to have been dispatched, so a stop never precedes its
// 				// pause.
// 				if (owner.x == 0) {
// 					owner.y = true
// 					registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
// 				}
// 				if (owner.w == 0 && owner.y) {
// 					registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
// 					owner.z = true
// 				}
// 			}
// ---- 23
// 			23 -> {
// 				(target as DropdownController).setChecked(true)
// 			}
// ---- 24
// 			24 -> {
// 				val dropdownState = target as DropdownState
// 				val popupShowing: Boolean = dropdownState.textView.isPopupShowing
// 				// The checked state mirrors whether the popup is actually showing at the time this
// 				// runs, not the state that was requested.
// 				dropdownState.setChecked(popupShowing)
// 				dropdownState.popupShowing = popupShowing
// 			}
// ---- 25
// 			25 -> {
// 				(target as TextInputLayout).A_3.requestLayout()
// 			}
// ---- 26
// 			26 -> {
// 				val recyclerView = target as EpoxyRecyclerView
// 				// The flag makes this one-shot: the adapter is detached and kept in j1, and the
// 				// view pool is cleared only when the h2_2.G check passes.
// 				if (recyclerView.m1) {
// 					recyclerView.m1 = false
// 					val adapter = recyclerView.adapter
// 					if (adapter != null) {
// 						recyclerView.D0(null, true)
// 						recyclerView.j1 = adapter
// 					}
// 					if (h2_2.G(recyclerView.context)) {
// 						recyclerView.recycledViewPool.a()
// 					}
// 				}
// 			}
// ---- 27
// 			27 -> {
// 				CronetRequestDetail.a(target as CronetRequestDetail)
// 			}
// ---- 28
// 			28 -> {
// 				NativeMapImpl.a(target as NativeMapImpl)
// 			}
// ---- else
// 			else -> {
// 				// Detaches the view from its parent if it has one; a view without a ViewGroup
// 				// parent is left alone.
// 				val view: View = (target as DetachableView).view
// 				val parent = view.parent
// 				if (parent is ViewGroup) {
// 					parent.removeView(view)
// 				}
// 			}
// ---- helper serializeKeysIfMarked
// 	/**
// 	 * Clears the queued-task slot first, so a change arriving during this write can queue a fresh
// 	 * task instead of being lost.
// 	 */
// 	private fun serializeKeysIfMarked() {
// 		val self = target as AttributeHolder
// 		(self.queuedTask as AtomicReference<Any?>).set(null)
// 		var attributes: Map<Any?, Any?>? = null
// 		synchronized(self) {
// 			val markedStore = self.store as AtomicMarkableReference<AttributeStore?>
// 			if (markedStore.isMarked) {
// 				val store = markedStore.reference as AttributeStore
// 				// Copies the contents while holding the store's own lock, so the snapshot handed
// 				// to the writer cannot change mid-write.
// 				synchronized(store) {
// 					attributes = Collections.unmodifiableMap(HashMap(store.contents))
// 				}
// 				// Clearing the mark after the copy means a second run with no new changes writes
// 				// nothing.
// 				markedStore.set(markedStore.reference as AttributeStore, false)
// 			}
// 		}
// 		if (attributes != null) {
// 			val owner = self.owner as ActivityProcessor
// 			(owner.eventWriter as EventWriter).writeKeys(owner.sessionId as String, attributes, self.internal)
// 		}
// 	}
// ---- 16, 19 (they need host.ComponentHost, attributes.AttributeStore/EventWriter, tasks.TaskQueue)
// 			16 -> {
// 				this.publishQuery()
// 			}
// 			19 -> {
// 				this.serializeUserIdIfMarked()
// 			}
// 	/**
// 	 * Compares a freshly sanitized value with the current user id under the reference's lock; an
// 	 * equal value returns early, so no disk write is queued for an unchanged id.
// 	 */
// 	private fun publishQuery() {
// 		val d = (target as ComponentHost).controller.userMetadata
// 		val v = AttributeStore.sanitize(1024, "")
// 		synchronized(d.userId as AtomicMarkableReference<*>) {
// 			val reference = (d.userId as AtomicMarkableReference<*>).reference as String?
// 			if (v == reference) return
// 			(d.userId as AtomicMarkableReference<String?>).set(v, true)
// 		}
// 		(d.taskQueue as TaskQueue).diskWriter.submit(DispatchTask(d, 19))
// 	}
// 
// 	/**
// 	 * Runs on the disk writer. The mark set by publishQuery means "changed since last write"; it
// 	 * is read and cleared under the same lock, so each change is written at most once even if
// 	 * several tasks are queued.
// 	 */
// 	private fun serializeUserIdIfMarked() {
// 		val self = target as ActivityProcessor
// 		var changed = false
// 		var pendingValue: String?
// 		synchronized(self.userId as AtomicMarkableReference<*>) {
// 			val marked = (self.userId as AtomicMarkableReference<*>).isMarked
// 			if (marked) {
// 				pendingValue = (self.userId as AtomicMarkableReference<*>).reference as String?
// 				(self.userId as AtomicMarkableReference<String?>).set(pendingValue, false)
// 				changed = true
// 			} else {
// 				pendingValue = null
// 			}
// 		}
// 		// The write happens outside the lock so slow disk I/O never blocks callers updating the
// 		// id.
// 		if (changed) {
// 			(self.eventWriter as EventWriter).writeUserId(self.sessionId as String, pendingValue)
// 		}
// 	}
