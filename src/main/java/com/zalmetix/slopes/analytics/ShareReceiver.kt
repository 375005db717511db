/*
 * Runs when a share target is chosen: injects itself from the application's injector, reads the
 * chosen app from the intent, sends the analytics manager's pending short-lived event with that
 * app's package filled in, then clears it. For a beacon link event it first turns beacon sharing
 * on if it is off.
 */
package com.zalmetix.slopes.analytics

import librarymembers.*
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.beacon.BeaconListener
import app.beacon.BeaconTracker
import com.bumptech.glide.c_2
import errors.ExceptionUtils
import analytics.AnalyticsManager
import analytics.InviteEvent
import analytics.SendBeaconLinkEvent
import analytics.SendFriendLinkEvent
import analytics.ShareEvent
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ShareReceiver : BroadcastReceiver() {

	@Inject lateinit var analyticsManager: AnalyticsManager
	@Inject lateinit var beaconPlugin: BeaconListener

	override fun onReceive(context: Context, intent: Intent?) {
		val application = context.applicationContext as Application
		// The application must implement HasAndroidInjector; otherwise the receiver fails with an
		// exception naming the application class.
		if (application !is HasAndroidInjector) {
			throw RuntimeException(ExceptionUtils.concat(
					application.javaClass.canonicalName,
					" does not implement ",
					HasAndroidInjector::class.java.canonicalName
			))
		}
		val injector = application.androidInjector()
		c_2.c(injector, "%s.androidInjector() returned null", application.javaClass)
		injector.inject(this)

		val extras = intent?.extras
		// With no intent or no extras the package stays null and each event below is sent
		// unchanged.
		val componentName = if (intent != null && extras != null) {
			extras.getParcelable<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
		} else {
			null
		}

		val packageName = componentName?.packageName

		when (analyticsManager.shortTtlEvent) {
			is SendBeaconLinkEvent -> {
				// Sharing a beacon link turns beacon sharing on if it isn't on already
				val enabled = (beaconPlugin as BeaconTracker).incomingEnabled.value
				// A null value counts as off, so setEnabled(true) and update() run then too.
				if (enabled == null || !enabled) {
					val tracker = beaconPlugin as BeaconTracker
					tracker.setEnabled(true)
					tracker.update()
				}
			}
		}

		// Attach the chosen app's package name to the pending event before sending it
		when (val event = analyticsManager.shortTtlEvent) {
			is InviteEvent -> {
				analyticsManager.send(packageName?.let { pkg -> InviteEvent(pkg) } ?: event)
			}
			is SendFriendLinkEvent -> {
				analyticsManager.send(packageName?.let { pkg -> SendFriendLinkEvent(pkg, event.source) } ?: event)
			}
			is SendBeaconLinkEvent -> {
				analyticsManager.send(packageName?.let { pkg -> SendBeaconLinkEvent(pkg) } ?: event)
			}
			is ShareEvent -> {
				// copy keeps every other ShareEvent field and replaces only the destination app.
				analyticsManager.send(packageName?.let { pkg ->
					event.copy(destination = pkg)
				} ?: event)
			}
			// Nothing is sent when no event is pending, but the field is still cleared below.
			null -> { } // Nothing pending
			else -> {
				analyticsManager.send(event)
			}
		}

		// Cleared after every broadcast, so a later share cannot send the same event again.
		analyticsManager.shortTtlEvent = null
	}
}
