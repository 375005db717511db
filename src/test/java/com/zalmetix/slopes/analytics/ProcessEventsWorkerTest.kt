package com.zalmetix.slopes.analytics

import analytics.AnalyticsManager
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.net.BackendStandIn
import java.time.Instant
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StartedApp

/**
 * The started app's analytics: the analytics manager of its DI graph queues a server event and the
 * job it files, built by the app's worker factory, sends it to the backend stand-in and empties the queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ProcessEventsWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun queuedEventsAreSentAndRemoved() {
        val app = StartedApp()
        app.signIn()
        val manager = app.component.analyticsManagerProvider.get() as AnalyticsManager
        manager.serverEvents = listOf(ServerEvent("share", Instant.parse("2026-02-03T09:00:00Z"), mapOf("content_type" to "activity")))
        manager.enqueueProcessEvents()

        val queued = WorkManager.getInstance(app.application).getWorkInfosForUniqueWork("WORK_PROCESS_EVENTS").get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        assertEquals(emptyList<ServerEvent>(), manager.serverEvents)
    }
}
