/*
 * Maps a numeric kind, fixed at construction, to a newly built injector object for one fragment or
 * dialog screen. The single method a first casts the incoming object to the screen type for its
 * kind. It then passes the stored SlopesComponent and AppInjectorComponent to one of five classes,
 * each with its own sub-code: SwitchingProvider, ProvidingInjector, FragmentInjectorFactory2,
 * FragmentInjector or RecordingFragmentInjector. ProviderSetA, ProviderSetB and ProviderSetC
 * between them create this class with every kind from 0 to 29 exactly once, so every branch, the
 * default included, is reached. No field changes after construction and nothing is cached between
 * calls.
 */
package app.injection;

import app.dispatch3.PremiumUpsellFragment;
import app.mapsettings.UpsellSheet;
import app.friends.QrCodeDialogFragment;
import app.pass.PassValueCalculatorEpoxyFragment;
import app.pass.PassValueSummaryEpoxyFragment;
import app.recordui.MeltaVioDialogFragment;
import app.trip.InviteToTripDialogFragment;
import app.trip.JoinTripDialogFragment;
import ui.premium.recording.RecordingMapsTrialUpsellDialog;
import ui.premium.recording.RecordingReactivateUpsellDialog;
import com.zalmetix.slopes.ui.account.IntegrationsFragment;
import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.NotificationsFragment;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment;
import com.zalmetix.slopes.ui.account.PremiumInfoFragment;
import com.zalmetix.slopes.ui.account.auth.LoginFragment;
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment;
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment;
import com.zalmetix.slopes.ui.inbox.InboxFragment;
import com.zalmetix.slopes.ui.library.LibraryListFragment;
import com.zalmetix.slopes.ui.logbook.LogbookFragment;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;
import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.ui.trip.PastTripFragment;

// Builds the injector for the fragment or dialog selected by kind.
public final class FragmentInjectorFactory
        implements Da.a_2 {
    /**
     * Chooses the branch taken in a and never changes. Values 0 to 28 each have their own case;
     * every other value, negative or above 28, takes the default branch, so kind 29 and kind 500
     * behave the same.
     */
    public final int kind;
    /**
     * Passed as the first argument to every object a returns; each target constructor takes the
     * two components in this order, followed by its own sub-code.
     */
    public final SlopesComponent appComponent;
    /**
     * Passed as the second argument to every returned object; the ProviderSet callers fill it from
     * an AppInjectorComponent's self field rather than from that component itself.
     */
    public final AppInjectorComponent mainComponent;

    /**
     * The parameter order (appComponent, mainComponent, kind) differs from the assignment order,
     * and callers pass the kind last. Nothing is checked for null here; a null component is simply
     * stored and handed on by a.
     */
    public FragmentInjectorFactory(SlopesComponent appComponent, AppInjectorComponent mainComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
        this.mainComponent = mainComponent;
    }

    /**
     * Builds a new object on every call. Each case casts object to its screen type, so an object
     * of another type throws ClassCastException before anything is built. A null object passes
     * every cast and gets the same kind of injector as a real screen would.
     */
    @Override
    public final Da.b_2 a(final Object object) {
        // Kinds are not grouped by target class: kind 5 goes to ProvidingInjector and kind 6 goes
        // back to SwitchingProvider. The sub-codes are written as literals, so moving or
        // renumbering a case does not renumber what it passes on.
        switch (this.kind) {
            // Kinds 0 to 4 go to SwitchingProvider with sub-codes 24 to 28, each the kind plus 24;
            // for example, kind 2 gives 26.
            case 0:
                final InboxFragment inboxFragment = (InboxFragment) object;
                final AppInjectorComponent mainComponent = this.mainComponent;
                final SlopesComponent appComponent = this.appComponent;
                return new SwitchingProvider(appComponent, mainComponent, 24);
            case 1:
                final Insta360SettingsFragment insta360SettingsFragment = (Insta360SettingsFragment) object;
                final AppInjectorComponent mainComponent2 = this.mainComponent;
                final SlopesComponent appComponent2 = this.appComponent;
                return new SwitchingProvider(appComponent2, mainComponent2, 25);
            case 2:
                final IntegrationsFragment integrationsFragment = (IntegrationsFragment) object;
                final AppInjectorComponent mainComponent3 = this.mainComponent;
                final SlopesComponent appComponent3 = this.appComponent;
                return new SwitchingProvider(appComponent3, mainComponent3, 26);
            case 3:
                final InviteToTripDialogFragment inviteToTripDialogFragment = (InviteToTripDialogFragment) object;
                final AppInjectorComponent mainComponent4 = this.mainComponent;
                final SlopesComponent appComponent4 = this.appComponent;
                return new SwitchingProvider(appComponent4, mainComponent4, 27);
            case 4:
                final JoinTripDialogFragment joinTripDialogFragment = (JoinTripDialogFragment) object;
                final AppInjectorComponent mainComponent5 = this.mainComponent;
                final SlopesComponent appComponent5 = this.appComponent;
                return new SwitchingProvider(appComponent5, mainComponent5, 28);
            // Kind 5 is the only case that returns a ProvidingInjector, and it passes sub-code 1.
            case 5:
                final LibraryListFragment libraryListFragment = (LibraryListFragment) object;
                final AppInjectorComponent mainComponent6 = this.mainComponent;
                final SlopesComponent appComponent6 = this.appComponent;
                return new ProvidingInjector(appComponent6, mainComponent6, 1);
            // Kind 6 returns SwitchingProvider with sub-code 29, the value following the 24 to 28
            // run of kinds 0 to 4; with it, SwitchingProvider codes 24 to 29 are each used once.
            case 6:
                final LogbookFragment logbookFragment = (LogbookFragment) object;
                final AppInjectorComponent mainComponent7 = this.mainComponent;
                final SlopesComponent appComponent7 = this.appComponent;
                return new SwitchingProvider(appComponent7, mainComponent7, 29);
            // Kinds 7 to 11 go to FragmentInjectorFactory2 with sub-codes 0 to 4, the kind minus
            // 7; for example, kind 9 gives 2. Kind 12 interrupts the run, and it resumes at kind
            // 13 with sub-code 5.
            case 7:
                final LoginFragment loginFragment = (LoginFragment) object;
                final AppInjectorComponent mainComponent8 = this.mainComponent;
                final SlopesComponent appComponent8 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent8, mainComponent8, 0);
            case 8:
                final ManageAccountFragment manageAccountFragment = (ManageAccountFragment) object;
                final AppInjectorComponent mainComponent9 = this.mainComponent;
                final SlopesComponent appComponent9 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent9, mainComponent9, 1);
            case 9:
                final ManageFamilyFragment manageFamilyFragment = (ManageFamilyFragment) object;
                final AppInjectorComponent mainComponent10 = this.mainComponent;
                final SlopesComponent appComponent10 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent10, mainComponent10, 2);
            case 10:
                final ManageFriendsFragment manageFriendsFragment = (ManageFriendsFragment) object;
                final AppInjectorComponent mainComponent11 = this.mainComponent;
                final SlopesComponent appComponent11 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent11, mainComponent11, 3);
            case 11:
                final ManageGroupsFragment manageGroupsFragment = (ManageGroupsFragment) object;
                final AppInjectorComponent mainComponent12 = this.mainComponent;
                final SlopesComponent appComponent12 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent12, mainComponent12, 4);
            // Kind 12 expects an UpsellSheet and returns FragmentInjector with sub-code 5, the
            // lowest FragmentInjector code in this method.
            case 12:
                final UpsellSheet mapSettingsFragment = (UpsellSheet) object;
                final AppInjectorComponent mainComponent13 = this.mainComponent;
                final SlopesComponent appComponent13 = this.appComponent;
                return new FragmentInjector(appComponent13, mainComponent13, 5);
            // Kinds 13 to 18 continue FragmentInjectorFactory2 with sub-codes 5 to 10, each the
            // kind minus 8; for example, kind 15 gives 7.
            case 13:
                final MerchFragment merchFragment = (MerchFragment) object;
                final AppInjectorComponent mainComponent14 = this.mainComponent;
                final SlopesComponent appComponent14 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent14, mainComponent14, 5);
            case 14:
                final MeltaVioDialogFragment meltaVioDialogFragment = (MeltaVioDialogFragment) object;
                final AppInjectorComponent mainComponent15 = this.mainComponent;
                final SlopesComponent appComponent15 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent15, mainComponent15, 6);
            case 15:
                final NotificationsFragment notificationsFragment = (NotificationsFragment) object;
                final AppInjectorComponent mainComponent16 = this.mainComponent;
                final SlopesComponent appComponent16 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent16, mainComponent16, 7);
            case 16:
                final OfflineMapsSettingsFragment offlineMapsSettingsFragment = (OfflineMapsSettingsFragment) object;
                final AppInjectorComponent mainComponent17 = this.mainComponent;
                final SlopesComponent appComponent17 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent17, mainComponent17, 8);
            case 17:
                final OverallSummaryFragment overallSummaryFragment = (OverallSummaryFragment) object;
                final AppInjectorComponent mainComponent18 = this.mainComponent;
                final SlopesComponent appComponent18 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent18, mainComponent18, 9);
            case 18:
                final PassValueCalculatorFragment passValueCalculatorFragment = (PassValueCalculatorFragment) object;
                final AppInjectorComponent mainComponent19 = this.mainComponent;
                final SlopesComponent appComponent19 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent19, mainComponent19, 10);
            // Kinds 19, 20, 22 and 23 return FragmentInjector with sub-codes 6, 7, 8 and 9; with
            // kind 12 they use FragmentInjector codes 5 to 9 once each.
            case 19:
                final PassValueCalculatorEpoxyFragment passValueCalculatorEpoxyFragment = (PassValueCalculatorEpoxyFragment) object;
                final AppInjectorComponent mainComponent20 = this.mainComponent;
                final SlopesComponent appComponent20 = this.appComponent;
                return new FragmentInjector(appComponent20, mainComponent20, 6);
            case 20:
                final PassValueSummaryEpoxyFragment passValueSummaryEpoxyFragment = (PassValueSummaryEpoxyFragment) object;
                final AppInjectorComponent mainComponent21 = this.mainComponent;
                final SlopesComponent appComponent21 = this.appComponent;
                return new FragmentInjector(appComponent21, mainComponent21, 7);
            // Kind 21 returns FragmentInjectorFactory2 with sub-code 11, between the 10 of kind 18
            // and the 12 of kind 24.
            case 21:
                final PastTripFragment pastTripFragment = (PastTripFragment) object;
                final AppInjectorComponent mainComponent22 = this.mainComponent;
                final SlopesComponent appComponent22 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent22, mainComponent22, 11);
            case 22:
                final PhotosCarouselFragment photosCarouselFragment = (PhotosCarouselFragment) object;
                final AppInjectorComponent mainComponent23 = this.mainComponent;
                final SlopesComponent appComponent23 = this.appComponent;
                return new FragmentInjector(appComponent23, mainComponent23, 8);
            // Kind 23 has no cast, so unlike every other case it accepts an object of any type, or
            // null, and always returns FragmentInjector with sub-code 9.
            case 23:
                final AppInjectorComponent mainComponent24 = this.mainComponent;
                final SlopesComponent appComponent24 = this.appComponent;
                return new FragmentInjector(appComponent24, mainComponent24, 9);
            // Kinds 24 to 26 resume FragmentInjectorFactory2 with sub-codes 12 to 14, each the
            // kind minus 12; kind 26 gives 14.
            case 24:
                final PremiumInfoFragment premiumInfoFragment = (PremiumInfoFragment) object;
                final AppInjectorComponent mainComponent25 = this.mainComponent;
                final SlopesComponent appComponent25 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent25, mainComponent25, 12);
            case 25:
                final PremiumUpsellFragment premiumUpsellFragment = (PremiumUpsellFragment) object;
                final AppInjectorComponent mainComponent26 = this.mainComponent;
                final SlopesComponent appComponent26 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent26, mainComponent26, 13);
            case 26:
                final QrCodeDialogFragment qrCodeDialogFragment = (QrCodeDialogFragment) object;
                final AppInjectorComponent mainComponent27 = this.mainComponent;
                final SlopesComponent appComponent27 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent27, mainComponent27, 14);
            // Kind 27 is the only case that returns RecordingFragmentInjector, and it passes
            // sub-code 0.
            case 27:
                final RecordFragment recordFragment = (RecordFragment) object;
                final AppInjectorComponent mainComponent28 = this.mainComponent;
                final SlopesComponent appComponent28 = this.appComponent;
                return new RecordingFragmentInjector(appComponent28, mainComponent28, 0);
            // Kind 28 returns FragmentInjectorFactory2 with sub-code 15.
            case 28:
                final RecordingMapsTrialUpsellDialog recordingMapsTrialUpsellDialog = (RecordingMapsTrialUpsellDialog) object;
                final AppInjectorComponent mainComponent29 = this.mainComponent;
                final SlopesComponent appComponent29 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent29, mainComponent29, 15);
            // Every kind not matched above lands here, including kind 29, which ProviderSetB's
            // case 19 passes in. Unless object is a RecordingReactivateUpsellDialog or null, the
            // cast throws ClassCastException. Sub-code 16 is the highest FragmentInjectorFactory2
            // code; across the cases of a, codes 0 to 16 each appear once.
            default:
                final RecordingReactivateUpsellDialog recordingReactivateUpsellDialog = (RecordingReactivateUpsellDialog) object;
                final AppInjectorComponent mainComponent30 = this.mainComponent;
                final SlopesComponent appComponent30 = this.appComponent;
                return new FragmentInjectorFactory2(appComponent30, mainComponent30, 16);
        }
    }
}
