package account.settings

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.zalmetix.slopes.ui.account.AcknowledgementsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val libraries = screen.childFragmentManager.fragments.single() as LibsSupportFragment
        val list = awaitValue { libraries.view?.findViewById<RecyclerView>(com.mikepenz.aboutlibraries.R.id.cardListView) }
        awaitValue { list.adapter?.itemCount?.takeIf { it > 10 } }
    }
}
