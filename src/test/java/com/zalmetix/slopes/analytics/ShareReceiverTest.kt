package com.zalmetix.slopes.analytics

import analytics.AnalyticsManager
import analytics.Share
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import app.media.ShareHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.appComponent

/**
 * The share sheet's callback: the app's share helper starts the chooser with ShareReceiver's
 * intent sender; when the user picks an app, the chooser sends it and the receiver (the
 * manifest's, injected by the app) sends the waiting share event with the chosen app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ShareReceiverTest {

    @Test
    fun theChosenAppGoesWithTheShareEvent() {
        val component = appComponent()
        val analytics = component.analyticsManagerProvider.get() as AnalyticsManager
        val shareHelper = component.analyticsTrackerProvider.get() as ShareHelper
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        shareHelper.shareFile(activity, Uri.parse("content://com.example.files/day.gpx"), "application/gpx+xml",
            Share("gpx", "share_sheet", "summary", "app"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sender = chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER)!!

        // What the chooser sends once the user picked the mail app.
        val chosen = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "com.example.mail.Compose"))
        sender.sendIntent(activity, 0, chosen, null, null)
        shadowOf(Looper.getMainLooper()).idle()

        val sent = analytics.serverEvents!!.last()
        assertEquals("share_activity", sent.name)
        assertEquals("com.example.mail", sent.properties["destination"])
        assertNull(analytics.pendingEvent)
    }
}
