package app.lambda

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.BitmapFactory
import androidx.lifecycle.c0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.r_2
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.R
import app.activity.EncryptedStoreFactory
import app.activity.UserStore
import app.activity.processing.SegmentTracker2
import app.detection.AdaptiveBoundaryDetector
import app.library.BottomSheetController
import app.map3.MapController
import app.map3.MapHost
import app.onboarding.setOnboardingState
import app.dispatch3.PremiumUpsellFragment
import app.profile.ResortSearchPresenter
import app.sqlite.SqliteOpener
import terrain.HeightTile
import terrain.TerrainEncoding
import app.ui.base.CoreUtils
import app.view.CallbackDelegate
import billing.BillingManager
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.highlights.StoryProgressView
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.M1_2
import L1.g0_2
import java.io.File

// The rest of app.lambda.DispatchLambda.invoke: the kinds no file in the tree constructs (every
// `DispatchLambda(kind, ...)` call that names this class uses 3, 6, 12 or 13); kinds 14, 15, 23 and 27
// are in DispatchLambda.kt. Each goes back into invoke once its names compile.
private fun DispatchLambda.rest(): Any? = when (kind) {
        0 -> (captured as B1.m_2).let {
            val impl = it.A
            if (!impl.i) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            // The entry must already be CREATED (checked above) and not yet DESTROYED before its
            // SavedStateHandle can be looked up.
            if (impl.j.d == r_2.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            val provider = Pe.p_2.e(impl.a, impl.m.value as k0_2)
            val modelClass = D1.b_2::class
            val viewModels = provider.a as U2.c_2
            val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return@let (viewModels.H(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as D1.b_2).b
        }
        1 -> F1_2.A(captured as Application, "encrypted_user_store")
        2 -> (captured as UserStore).let {
            val application = it.application
            try {
                // This first open can report that the keyset was recovered. Data encrypted under
                // the old keys is gone, so the user is flagged for reauthentication.
                val ds = EncryptedStoreFactory.openStore(application, it::handlePreferencesCorruption)
                if (EncryptedStoreFactory.keysetRecovered) {
                    Ze.d_2.a.l("Encryption keys were reset, previously encrypted data was lost")
                    d8.b_2.a().b(IllegalStateException("EncryptedDataStore master key was corrupted and reset"))
                    it.needsReauth = true
                }
                return@let ds
            } catch (e: Throwable) {
                Ze.d_2.a.d(e, "Failed to create encrypted DataStore, deleting and recreating")
                d8.b_2.a().b(e)
                // The store file is deleted and opened again exactly once. The retry is not
                // caught, so a second failure reaches the caller.
                val storeFile = F1_2.A(application, "encrypted_user_store")
                if (storeFile.exists()) storeFile.delete()
                it.needsReauth = true
                return@let EncryptedStoreFactory.openStore(application, it::handlePreferencesCorruption)
            }
        }
        4 -> p9.a_2.r(
            "kotlin.Unit",
            zd.k_2.c,
            arrayOf<zd.g>(),
            A4.S_2(8, captured as Bd.w)
        )
        5 -> (captured as NavHostFragment).let { hostFragment ->
            val context = hostFragment.v0()
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = B1.H_2(context)
            val controller = navController.b
            val lifecycleObserver = controller.r
            val navigatorProvider = controller.s
            if (hostFragment != controller.n_2) {
                controller.n_2?.lifecycle?.b(lifecycleObserver)
                controller.n_2 = hostFragment
                hostFragment.j0.a(lifecycleObserver)
            }
            val viewModelStore = hostFragment.viewModelStore
            // The ViewModelStore can only change while the back stack is empty. Once entries
            // exist, a different store is rejected rather than swapped.
            if (controller.o != f6.a_2.s(viewModelStore)) {
                if (!controller.f_2.isEmpty()) {
                    throw IllegalStateException("ViewModelStore should be set before setGraph call")
                }
                controller.o = f6.a_2.s(viewModelStore)
            }
            navigatorProvider.a(
                C1.d_2(
                    hostFragment.d1(),
                    hostFragment.childFragmentManager
                )
            )
            val containerId = hostFragment.R_3
            navigatorProvider.a(
                C1.h_2(
                    hostFragment.d1(),
                    hostFragment.childFragmentManager,
                    if (containerId == 0 || containerId == -1) R.id.nav_host_fragment_container else containerId
                )
            )
            val navState = hostFragment.n0.b.a("android-support-nav:fragment:navControllerState")
            if (navState != null) {
                navState.classLoader = context.classLoader
                val backStackStates = controller.m
                controller.d = if (navState.containsKey("android-support-nav:controller:navigatorState")) {
                    navState.getBundle("android-support-nav:controller:navigatorState")
                        ?: Mb.H_2.S("android-support-nav:controller:navigatorState")
                } else {
                    null
                }
                controller.e = if (navState.containsKey("android-support-nav:controller:backStack")) {
                    vb.g.y(navState, "android-support-nav:controller:backStack").toTypedArray()
                } else {
                    null
                }
                backStackStates.clear()
                if (navState.containsKey("android-support-nav:controller:backStackDestIds") &&
                    navState.containsKey("android-support-nav:controller:backStackIds")
                ) {
                    val destIds = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                        ?: Mb.H_2.S("android-support-nav:controller:backStackDestIds")
                    val ids = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                        ?: Mb.H_2.S("android-support-nav:controller:backStackIds")
                    destIds.forEachIndexed { index, destId ->
                        controller.l.put(destId, if (ids[index] != "") ids[index] else null)
                    }
                }
                if (navState.containsKey("android-support-nav:controller:backStackStates")) {
                    val stateIds = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                        ?: Mb.H_2.S("android-support-nav:controller:backStackStates")
                    for (id in stateIds) {
                        val key = "android-support-nav:controller:backStackStates:" + id
                        if (navState.containsKey(key)) {
                            val states = vb.g.y(navState, "android-support-nav:controller:backStackStates:" + id)
                            val deque = ArrayDeque<B1.n>(states.size)
                            for (state in states) {
                                deque.addLast(B1.n(state))
                            }
                            backStackStates.put(id, deque)
                        }
                    }
                }
                val deepLinkHandled = navState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                // Reading the flag with defaults false and then true tells an absent key apart
                // from a stored false. An absent key becomes null, which still ends as false
                // below.
                val handled: Boolean? =
                    if (!deepLinkHandled && navState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        null
                    } else {
                        deepLinkHandled
                    }
                navController.e = handled ?: false
            }
            hostFragment.n0.b.c("android-support-nav:fragment:navControllerState", C1.l_2(0, navController))
            // Restore and register the graph, if there is one
            hostFragment.n0.b.a("android-support-nav:fragment:graphId")?.let { savedInstanceState ->
                hostFragment.v0 = savedInstanceState.getInt("android-support-nav:fragment:graphId")
            }
            hostFragment.n0.b.c("android-support-nav:fragment:graphId", C1.l_2(1, hostFragment))
            val graphId = hostFragment.v0
            val navInflater = navController.h
            if (graphId != 0) {
                // The graph is set only after the ViewModelStore and navigators are in place. A
                // store set later would fail the empty back stack check above.
                controller.r((navInflater.value as B1.I_2).b(graphId), null)
            } else {
                val arguments = hostFragment.y
                // With no graph id, the start destination is read from the arguments under the
                // graph id key. A value of 0 leaves the graph unset.
                val startDestinationId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                val startDestinationArgs =
                    arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                if (startDestinationId != 0) {
                    controller.r((navInflater.value as B1.I_2).b(startDestinationId), startDestinationArgs)
                }
            }

            return@let navController
        }
        7 -> B1.y_2(captured as String, null, null)
        8 -> (captured as BottomSheetController).let {
            M2.p_2.q(it.viewModel, D4.C_2(it, 1))
            Unit
        }
        9 -> (captured as CompareRunsFragment).let {
            CoreUtils.createScreenController(it, it.viewModel, J4.c_2(it, 1))
        }
        10 -> (captured as SummaryTimeSpentItem).let { item ->
            MavericksEpoxyController(J3.n(16, item))
        }
        // ":memory:" opens a fresh SQLite database that lives only as long as this connection.
        11 -> (captured as SqliteOpener).open(":memory:")
        // 2131231853 is a drawable resource id
        16 -> BitmapFactory.decodeResource(((captured as CallbackDelegate).context as Context).resources, 2131231853)
        17 -> (captured as T1.g).let {
            it.lifecycle.a(T1.b_2(0, it))
            Unit
        }
        18 -> M1_2.o0(captured as Td.B_2)
        19 -> (captured as Td.D_2).let {
            Td.D_2.J.contains(it.x.a) || it.F().C()
        }
        20 -> (captured as Td.P_2).let { descriptor ->
            val size = descriptor.o()
            val order = descriptor.F
            val list = ArrayList<Any?>(size)
            for (index in 0 until size) {
                val isAttribute = index == 0
                // Only index 0 is built as an attribute; every later index is an element.
                val kind = if (isAttribute) Rd.v_2.Attribute else Rd.v_2.Element
                val node = Td.i_2(order.Q(), descriptor, index, null, kind, 40)
                val child = order.Q().f.t(node, node)
                list.add(order.Q().g.c(child, node, node, isAttribute, Td.y_2(child, node, node, order, isAttribute)))
            }
            list
        }
        21 -> (captured as ResortSearchPresenter).let {
            MavericksEpoxyController(W4.w(it, 0)).apply { addModelBuildListener(W4.D_2(it)) }
        }
        22 -> (captured as Y1.i_2).let {
            val databaseName = it.u
            // The database file goes under noBackupFilesDir only when a name is given and the flag
            // is set. Otherwise the name is passed through as is, and a null name gives an
            // in-memory database.
            val openHelper: SQLiteOpenHelper = if (databaseName != null && it.w) {
                val file = File(it.t.noBackupFilesDir, databaseName)
                Y1.h_2(it.t, file.absolutePath, g0_2(20), it.v, it.x)
            } else {
                Y1.h_2(it.t, it.u, g0_2(20), it.v, it.x)
            }
            // The write-ahead logging choice is applied on every path before the helper is
            // returned.
            openHelper.setWriteAheadLoggingEnabled(it.z)
            return@let openHelper
        }
        24 -> (captured as SegmentTracker2).let { AdaptiveBoundaryDetector(it.segmentTracker) }
        25 -> (captured as OnboardingMeltaVioFragment).let {
            val vm = it.onboardingViewModel
            vm.l(A4.T(13, true))
            Unit
        }
        26 -> (captured as OnboardingStartTrialFragment).let {
            it.setOnboardingState(it.onboardingViewModel)
            Unit
        }
        28 -> c0_2.f(captured as o0_2)
        else -> (captured as PremiumUpsellFragment).let {
            val purchaseAssistant = it.purchaseAssistant
            if (!purchaseAssistant.billingDisabled) {
                val billingManager = purchaseAssistant.billingManager as BillingManager
                // The purchase manager is attached before querying so results have somewhere to
                // go.
                billingManager.purchaseManager = purchaseAssistant
                // A client that is not ready is only logged. The query still runs.
                if (!billingManager.billingClient.a0()) {
                    Ze.d_2.a.l("Query purchases: BillingClient is not ready")
                }
                billingManager.queryPurchases()
            }
            Unit
        }
    }
