/*
 * Drives the two process observers by hand. The foreground tracker gets its events from a registry
 * the test owns, and its published values are collected. The day tracker gets one real date-change
 * broadcast and then a direct call with another action.
 */
package app.start

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.lifecycle.LifecycleTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.DayTracker

/** The application's process observers: foreground tracking and the date-change receiver. */
@RunWith(RobolectricTestRunner::class)
class LifecycleTrackerTest {

    @Test
    fun foregroundFollowsTheProcessLifecycleAndIsPublished() {
        val tracker = LifecycleTracker()
        val seen = mutableListOf<Boolean>()
        tracker.events.subscribe { seen.add(it) }
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread checks, so the test thread can move this registry
            // itself.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle get() = registry
        }
        owner.registry.addObserver(tracker)
        // Adding the observer to a registry still in INITIALIZED dispatches no event, so the
        // tracker begins in the background.
        assertFalse(tracker.isForeground)

        owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        assertTrue(tracker.isForeground)
        owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        assertFalse(tracker.isForeground)
        // Only the two transitions are published, in order; nothing is published before the first
        // ON_START, since the subscription was made before the observer was added.
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun onlyADateChangeTellsTheDayChanged() {
        val context = RuntimeEnvironment.getApplication()
        val tracker = DayTracker()
        var changes = 0
        tracker.changedSubject.subscribe { changes++ }
        // The receiver is registered with a date-change filter, so the filter screens broadcasts
        // sent through the context.
        context.registerReceiver(tracker.receiver, android.content.IntentFilter(Intent.ACTION_DATE_CHANGED))

        context.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        // The broadcast reaches the receiver on the main looper, so the looper is run before the
        // count is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, changes)

        // A stray broadcast delivered straight to the receiver is not a date change.
        tracker.receiver.onReceive(context, Intent(Intent.ACTION_TIME_TICK))
        // A direct onReceive call bypasses the IntentFilter, so the receiver must check the action
        // itself.
        assertEquals(1, changes)
    }
}
