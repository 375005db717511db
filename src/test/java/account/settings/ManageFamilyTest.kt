package account.settings

import app.net.BackendStandIn
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitValue
import testsupport.hostScreen

/**
 * The family screen, shown with MainActivity's injector for a signed-in user without a family
 * pass (the backend stand-in's unpaid account): no family, and an invite is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ManageFamilyTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun anUnpaidUserHasNoFamilyAndCannotInvite() {
        StartedApp().signIn()
        val screen = hostScreen(ManageFamilyFragment())
        val family = awaitValue { withState(screen.viewModel) { it.familyResponse as? Success<com.zalmetix.slopes.vo.FamilyResponse> } }()
        assertNull(family.owner)
        assertEquals(0, family.members.orEmpty().size)
        withState(screen.viewModel) { assertFalse(it.inFamily); assertFalse(it.currentPassIsFamilyEnabled) }

        screen.viewModel.invite()
        awaitValue { withState(screen.viewModel) { it.inviteResponse as? Fail<*> } }
        // Not in a family, leaving is refused and the screen stays.
        screen.viewModel.leaveFamily()
        awaitValue { withState(screen.viewModel) { it.leaveFamilyResponse as? Fail<*> } }
        withState(screen.viewModel) { assertFalse(it.inFamily) }
    }
}
