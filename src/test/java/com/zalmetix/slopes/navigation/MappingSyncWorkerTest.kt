package com.zalmetix.slopes.navigation

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.net.BackendStandIn
import app.ui.models.DependencyContainer
import com.zalmetix.slopes.data.ResortStore
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StartedApp

/** The started app's resort map job, built by its worker factory: a map generation of a resort the app keeps comes into the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class MappingSyncWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()

        private const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
    }

    private val app = StartedApp()

    @Test
    fun aResortsMapGenerationIsBroughtIn() {
        // The resort comes in first, as the resort screens bring it; its map rows hang on its row.
        assertEquals(AURORA_PEAK, runBlocking { (app.component.userRepositoryProvider.get() as ResortStore).syncResort(AURORA_PEAK) }?.id)
        val input = workDataOf(KEY_RESORT_ID to AURORA_PEAK, KEY_MAPPING_GENERATION to "1")
        assertEquals(ListenableWorker.Result.success(), app.run(MappingSyncWorker::class.java, input))
        val mappings = (app.component.databaseProvider.get() as DependencyContainer).mappingQueries
        assertEquals(listOf("1"), mappings.selectIdByResort(AURORA_PEAK).executeAsList())
    }

    @Test
    fun aGenerationTheServerDoesNotHaveFailsForGood() {
        val input = workDataOf(KEY_RESORT_ID to AURORA_PEAK, KEY_MAPPING_GENERATION to "9")
        assertEquals(ListenableWorker.Result.failure(), app.run(MappingSyncWorker::class.java, input))
    }
}
