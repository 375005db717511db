/*
 * Checks the acknowledgements screen two ways under Robolectric: one test hosts
 * AcknowledgementsFragment and waits for its single child LibsSupportFragment to list more than
 * ten libraries; the other builds the library data directly from the application context and
 * checks names by unique id.
 */
package account.settings

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.aboutlibraries.util.withContext
import com.zalmetix.slopes.ui.account.AcknowledgementsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.hostScreen

/** The acknowledgements screen, shown with MainActivity's injector: the libraries' list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class AcknowledgementsTest {
    @Test
    fun theScreenListsTheAppsLibraries() {
        val screen = hostScreen(AcknowledgementsFragment())
        // single() throws unless exactly one child fragment is hosted.
        val libraries = screen.childFragmentManager.fragments.single() as LibsSupportFragment
        val list = awaitValue { libraries.view?.findViewById<RecyclerView>(com.mikepenz.aboutlibraries.R.id.cardListView) }
        // takeIf gives null while ten or fewer items are bound, so the wait lasts until the list
        // passes ten.
        awaitValue { list.adapter?.itemCount?.takeIf { it > 10 } }
    }

    /** The list shows each library under its POM's name with the POM's properties filled in (javax.annotation-api showed "${extension.name} API"). */
    @Test
    fun libraryNamesHaveTheirPomPropertiesFilledIn() {
        val names = Libs.Builder().withContext(RuntimeEnvironment.getApplication()).build().libraries.associate { it.uniqueId to it.name }
        assertEquals("javax.annotation API", names["javax.annotation:javax.annotation-api"])
        // The pattern is the literal text "${", an unexpanded property placeholder.
        assertTrue(names.values.none { "${'$'}{" in it })
    }
}
