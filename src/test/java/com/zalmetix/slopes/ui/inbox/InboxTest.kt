package com.zalmetix.slopes.ui.inbox

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import android.os.Looper
import androidx.navigation.NavArgsLazy
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.deeplink.DeepLinkHandler2
import app.dispatch.InboxFragmentArgs
import app.dispatch.InboxState
import app.dispatch.InboxViewModel
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.sync.SyncManager
import com.airbnb.mvrx.withState
import com.google.firebase.messaging.RemoteMessage
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.db.NotificationQueries
import com.zalmetix.slopes.messaging.MessagingService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitAsync
import testsupport.awaitThat
import testsupport.awaitValue
import testsupport.injected

/**
 * A sync push brings what the server made (a friend request) into the inbox, whose screen lists it
 * and runs its action.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class InboxTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * A new app for each test instance.
     */
    private val app = StartedApp()
    /**
     * A getter, so each use fetches WorkManager again, after forgetWorkManager has reset it.
     */
    private val work get() = WorkManager.getInstance(app.application)

    /**
     * GET sends no body; other methods send json, an empty object by default. An empty reply is
     * parsed as "{}", so a body-less answer gives an empty JSONObject instead of a parse error.
     */
    private fun call(method: String, path: String, token: String, json: JSONObject = JSONObject()): JSONObject {
        val body = if (method == "GET") null else json.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(ApiEndpoint.baseUrl + path).header("Authorization", token).method(method, body).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string().ifEmpty { "{}" }) }
    }

    /** Firebase starts the manifest's messaging service and hands it the message. */
    private fun push(action: String) {
        // A data message with a sender and an action, built from a Bundle so RemoteMessage can be
        // made without Firebase.
        val bundle = Bundle().apply { putString("from", "sender"); putString("action", action) }
        // The service is built through Robolectric so its create step runs before the message
        // arrives.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Runs whatever the message posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * get() blocks on WorkManager's future for the jobs under that tag.
     */
    private fun notificationJobs() = work.getWorkInfosByTag(SyncManager.TAG_NOTIFICATION_REMOTE_WORK_CREATE).get()

    /** Work that earlier tests queued stays in WorkManager's database; a test looks at its own. */
    private val earlier = notificationJobs().map { it.id }.toSet()

    /** The job a sync pass queued to bring in a notification. */
    private fun queued(): WorkInfo = awaitValue {
        // Yields null when no new enqueued job, or more than one, matches.
        notificationJobs().singleOrNull { it.state == WorkInfo.State.ENQUEUED && it.id !in earlier }
    }

    /**
     * Clearing the delegate drops this test's WorkManager so the next test's app gets its own.
     */
    @After
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    /** The inbox screen's view model, with the providers the app's injector gives the screen. */
    private fun inbox(): InboxViewModel {
        // The factory's providers are read by position (first to fourth), each cast to the type
        // the view model takes.
        val providers = injected(InboxFragment()).vmFactory.delegateFactory
        // NavArgsLazy over an empty Bundle: the view model starts with no arguments.
        return InboxViewModel(InboxState(), NavArgsLazy(InboxFragmentArgs::class) { Bundle() },
            providers.first.get() as NotificationQueries, providers.second.get() as NotificationService,
            providers.third.get() as DeepLinkHandler2, providers.fourth.get() as SyncManager, work, app.application)
    }

    @Test
    fun aSyncPushBringsAFriendRequestIntoTheInboxWhereItCanBeAccepted() {
        val (gusId, gusToken) = app.signIn()
        val (annId, annToken) = app.register("Ann")
        call("POST", "account/friends/$gusId/request", annToken)

        push("sync")
        // Runs just the job this test's push queued.
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued().id))

        val inbox = inbox()
        // Waits for the notifications to load and requires exactly one.
        val listed = awaitAsync(inbox) { it.notifications }.single()
        assertEquals("Friend request", listed.title)
        // The friend request is the only id marked unread when the inbox opened.
        awaitThat("the unread mark") { withState(inbox) { it.initiallyUnreadIds } == setOf(listed.id) }

        inbox.runAction(listed.id, listed.actions.single { it.label == "Accept" })
        // Accepting is checked on the server: Ann must appear in Gus's friend list.
        awaitThat("the friendship") {
            val friends = call("GET", "account/friends", gusToken).getJSONArray("friends")
            (0 until friends.length()).any { friends.getJSONObject(it).getString("id") == annId }
        }
    }

    @Test
    fun theInboxOpenedFromItsLinkListsTheRequestAndATapOffersItsActions() {
        val (gusId, gusToken) = app.signIn()
        val (annId, annToken) = app.register("Ann")
        call("POST", "account/friends/$gusId/request", annToken)
        push("sync")
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued().id))

        // A notification's tap opens the inbox by its link.
        val context = app.application
        // Sets pref_has_shown_welcome in the SETTINGS preferences before the activity starts; the
        // assertions below expect the inbox as the current destination.
        context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // setPackage keeps the link inside this app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slopes://app/inbox")).setPackage(context.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.inboxFragment, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as InboxFragment
        val list = screen.recyclerView!!
        val title = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            // Measures and lays the list out at a fixed 1080 by 1920 on each try, so its rows are
            // created and can be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.find { it is TextView && it.text.contains("Friend request") }
        }
        // Walks up from the title to the first ancestor with a click listener, which is the row,
        // and clicks it.
        generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The row's menu: the request's actions, then cancel; Accept makes the friendship.
        val menu = shadowOf(context).latestPopupWindow.contentView.find { it is ListView } as ListView
        // The popup's entries are MenuItems; their titles give the order shown.
        val items = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as MenuItem).title.toString() }
        assertEquals(context.getString(android.R.string.cancel), items.last())
        // Clicks the Accept entry by its position in the menu.
        menu.performItemClick(null, items.indexOf("Accept"), 0)
        awaitThat("the friendship") {
            val friends = call("GET", "account/friends", gusToken).getJSONArray("friends")
            (0 until friends.length()).any { friends.getJSONObject(it).getString("id") == annId }
        }
    }

    @Test
    fun aPushedNotificationsTapOpensItInTheInboxWhichRunsItsDefaultActionAndReadsIt() {
        val (gusId, gusToken) = app.signIn()
        val (annId, annToken) = app.register("Ann")
        call("POST", "account/friends/$gusId/request", annToken)
        push("sync")
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued().id))
        val store = injected(InboxFragment()).vmFactory.delegateFactory.first.get() as NotificationQueries
        val request = store.selectAll().executeAsList().single()

        // The server's push for it: its notification's tap opens the inbox at it.
        val context = app.application
        // Grants POST_NOTIFICATIONS so the service can post the notification.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // This payload carries title, message and the stored notification's id, but no action.
        val bundle = Bundle().apply {
            putString("from", "sender"); putString("title", "Friend request"); putString("message", "Ann wants to be your friend.")
            putString("notification_id", request.id)
        }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // Starting with the content intent's saved intent is the same as tapping the notification.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.inboxFragment, activity.navController.currentDestination!!.id)

        // Arriving at it runs its default action (Accept) and reads it.
        awaitThat("the friendship") {
            // The default action, Accept, shows up on the server as Ann in Gus's friend list.
            val friends = call("GET", "account/friends", gusToken).getJSONArray("friends")
            (0 until friends.length()).any { friends.getJSONObject(it).getString("id") == annId }
        }
        // The stored notification's read flag is set.
        awaitThat("the read mark") { store.selectById(request.id).executeAsOne().read }
    }

    @Test
    fun aTripInvitesTapOpensTheTrip() {
        val (gusId, gusToken) = app.signIn()
        val (annId, annToken) = app.register("Ann")
        call("POST", "account/friends/$gusId/request", annToken)
        // Requests go both ways before Ann's trip registers Gus.
        call("POST", "account/friends/$annId/request", gusToken)
        // The trip starts 10 days from now and ends two days later, with a zero timezone offset.
        val start = java.time.Instant.now().plus(10, java.time.temporal.ChronoUnit.DAYS)
        // The trip's id is read from data.id in the reply.
        val trip = call("POST", "trips", annToken, JSONObject().put("name", "Powder week").put("start", start.toString())
            .put("end", start.plus(2, java.time.temporal.ChronoUnit.DAYS).toString()).put("timezone_offset", 0)
            .put("registered", org.json.JSONArray().put(gusId))).getJSONObject("data").getString("id")
        push("sync")
        val store = injected(InboxFragment()).vmFactory.delegateFactory.first.get() as NotificationQueries
        // This sync can queue more than one notification job, so queued() (one job only) does not
        // fit. Each try runs every enqueued job under the tag until the invite is stored.
        awaitThat("the invite's job") {
            testsupport.runEnqueuedWork(SyncManager.TAG_NOTIFICATION_REMOTE_WORK_CREATE)
            store.selectAll().executeAsList().any { it.title == "Trip invite" }
        }

        val context = app.application
        context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slopes://app/inbox")).setPackage(context.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val list = (host.childFragmentManager.primaryNavigationFragment as InboxFragment).recyclerView!!
        val title = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.find { it is TextView && it.text.contains("Trip invite") }
        }
        // Its tap runs its one default action: the trip's link opens the trip.
        generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Idles the looper on each try until the current destination is upcomingTripFragment.
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); activity.navController.currentDestination?.id?.takeIf { it == R.id.upcomingTripFragment } }
        // The trip screen was opened with the created trip's id as its tripId argument.
        assertEquals(trip, activity.navController.currentBackStackEntry!!.arguments!!.getString("tripId"))
    }

    /**
     * Depth-first and parent before children: returns this view if it matches, otherwise the first
     * match among its children in index order. A leaf that does not match gives null.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }
}
