/*
 * Maps an index fixed at construction to an injector for one fragment or dialog type. Method a
 * first casts the given instance to that type, which only checks it, and then returns a new
 * injector built from the same parentComponent and moduleHolder with an index of its own. Most
 * indices lead to SwitchingProvider, five lead to FragmentInjector with indices 0 to 4, and one
 * leads to ProvidingInjector with index 0. The field writes themselves happen in the a methods of
 * the FragmentInjector and ProvidingInjector objects it returns.
 */
package app.injection;

import com.zalmetix.slopes.ui.account.AccountFragment;
import com.zalmetix.slopes.ui.account.AcknowledgementsFragment;
import com.zalmetix.slopes.ui.account.AppSettingsFragment;
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment;
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;
import com.zalmetix.slopes.ui.friends.FriendsFragment;
import com.zalmetix.slopes.ui.guide.GuideFragment;
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment;
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment;
import com.zalmetix.slopes.ui.search.GlobalSearchFragment;
import com.zalmetix.slopes.ui.trip.CraftTripFragment;
import app.friends.AddFriendDialogFragment;
import app.friends.IxdaRiaDialogFragment;
import app.dispatch3.ClaimPassDialog;
import app.recording4.CompleteRecordingDialog;
import app.event2.EventOverviewFragment;
import app.library.edit.FeatureEditDialog;
import app.share.ui2.FriendShareCardFragment;
import highlights.HighlightsDialogFragment;
import app.highlights.HighlightsPopupDialogFragment;

/**
 * Unlike the two injector classes, this type writes no fragment fields; it only chooses and builds
 * the injector for its index.
 */
public final class InjectorFactory2 implements Da.a_2 {
    public final SlopesComponent parentComponent;
    /**
     * Both component references are passed on unchanged to every injector that a builds, so each
     * injector reads the same providers.
     */
    public final AppInjectorComponent moduleHolder;
    // Selects which fragment type this factory serves.
    public final int i;

    /**
     * Accepts any int; indices outside 0 to 28 are not rejected here and are handled by the
     * default branch of a.
     */
    public InjectorFactory2(SlopesComponent parentComponent, AppInjectorComponent moduleHolder, int i) {
        this.i = i;
        this.parentComponent = parentComponent;
        this.moduleHolder = moduleHolder;
    }

    @Override
    public final Da.b_2 a(Object instance) {
        switch (i) {
            case 0:
                AccountFragment accountFragment = (AccountFragment) instance;
                // SwitchingProvider indices count up in case order and skip the cases routed
                // elsewhere. Case 9 gives 7 because cases 1 and 8 went to FragmentInjector, and
                // case 23 gives 19 because cases 1, 8, 21 and 22 did.
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 0);
            case 1:
                AcknowledgementsFragment acknowledgementsFragment = (AcknowledgementsFragment) instance;
                // Index 0 selects the AcknowledgementsFragment branch of FragmentInjector.a.
                // Indices 1 to 4 below match that class's cases 1 to 4 (CompareRunMap,
                // FriendShareCard, IxdaRia, HighlightsPopup) in the same way.
                return new FragmentInjector(this.parentComponent, this.moduleHolder, 0);
            case 2:
                AddFriendDialogFragment addFriendDialogFragment = (AddFriendDialogFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 1);
            case 3:
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 2);
            case 4:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 3);
            case 5:
                ClaimPassDialog claimPassDialog = (ClaimPassDialog) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 4);
            case 6:
                CollectionContentsFragment collectionContentsFragment = (CollectionContentsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 5);
            case 7:
                CollectiveFragment collectiveFragment = (CollectiveFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 6);
            case 8:
                CompareRunMapFragment compareRunMapFragment = (CompareRunMapFragment) instance;
                // CompareRunMapFragment gets FragmentInjector index 1, whose branch also sets the
                // settings, terrain service and time formatter.
                return new FragmentInjector(this.parentComponent, this.moduleHolder, 1);
            case 9:
                CompareRunsFragment compareRunsFragment = (CompareRunsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 7);
            case 10:
                CompleteRecordingDialog completeRecordingDialog = (CompleteRecordingDialog) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 8);
            case 11:
                CraftTripFragment craftTripFragment = (CraftTripFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 9);
            case 12:
                CreateManualFragment createManualFragment = (CreateManualFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 10);
            case 13:
                DeleteAccountFragment deleteAccountFragment = (DeleteAccountFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 11);
            case 14:
                DeveloperOptionsFragment developerOptionsFragment = (DeveloperOptionsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 12);
            case 15:
                EditActivityFragment editActivityFragment = (EditActivityFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 13);
            case 16:
                EditFavoritesFragment editFavoritesFragment = (EditFavoritesFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 14);
            case 17:
                EditProfileFragment editProfileFragment = (EditProfileFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 15);
            case 18:
                EventOverviewFragment eventOverviewFragment = (EventOverviewFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 16);
            case 19:
                FeatureEditDialog featureEditDialog = (FeatureEditDialog) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 17);
            case 20:
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 18);
            case 21:
                FriendShareCardFragment friendShareCardFragment = (FriendShareCardFragment) instance;
                // Index 2 is FragmentInjector's share-card branch, which adds the settings and
                // language manager to the base members.
                return new FragmentInjector(this.parentComponent, this.moduleHolder, 2);
            case 22:
                IxdaRiaDialogFragment ixdaRiaDialogFragment = (IxdaRiaDialogFragment) instance;
                // Index 3 is FragmentInjector's branch for this dialog, which adds only the
                // settings value.
                return new FragmentInjector(this.parentComponent, this.moduleHolder, 3);
            case 23:
                FriendsFragment friendsFragment = (FriendsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 19);
            case 24:
                GarminSettingsFragment garminSettingsFragment = (GarminSettingsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 20);
            case 25:
                GlobalSearchFragment globalSearchFragment = (GlobalSearchFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 21);
            case 26:
                GuideFragment guideFragment = (GuideFragment) instance;
                // The only route to ProvidingInjector, with index 0. Its constructor then builds
                // the ActivityStoreRef holder, and its a method takes the GuideFragment branch.
                return new ProvidingInjector(this.parentComponent, this.moduleHolder, 0);
            case 27:
                HighlightsDialogFragment highlightsDialogFragment = (HighlightsDialogFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 22);
            case 28:
                HighlightsPopupDialogFragment highlightsPopupDialogFragment = (HighlightsPopupDialogFragment) instance;
                // Index 4 is the highest FragmentInjector index this method requests; that class's
                // branches from 5 up are not asked for here.
                return new FragmentInjector(this.parentComponent, this.moduleHolder, 4);
            default:
                // Any i outside 0 to 28, negatives included, lands here and expects an
                // IkonSettingsFragment. By the counting rule above it is index 23: 29 minus the
                // six cases (1, 8, 21, 22, 26, 28) routed elsewhere.
                IkonSettingsFragment ikonSettingsFragment = (IkonSettingsFragment) instance;
                return new SwitchingProvider(this.parentComponent, this.moduleHolder, 23);
        }
    }
}
