/*
 * Maps an index fixed at construction to one client type, and returns the member injector built
 * for that type. create casts the client to the type tied to its index, then passes the same
 * component and scope to one of four injector classes, along with a fixed sub-index. That
 * sub-index picks the injection branch inside the returned injector, so the numbers here must stay
 * in step with those classes. For example, index 15 gives FragmentMembersInjector sub-index 0,
 * whose constructor builds a SosViewModelComponent and whose injectMembers fills a
 * SosRecordingDialogFragment. Any index outside 0 to 25 falls to the PlanTripDialog branch.
 */
package app.inject;

import app.account.auth.TermsDialogFragment;
import app.location.parcel.SelectActivityTypeDialogFragment;
import app.logbook.SelectResortDialogFragment;
import app.logbook.timeline.SelectFriendsDialogFragment;
import app.logbook.timeline.SelectNearbyResortDialog;
import app.logbook.timeline.TimelineSelectionDialog;
import app.map.share.ResortsShareCardFragment;
import app.map.share.RunsLiftsShareCardFragment;
import app.map.share.TransparentRunsLiftsShareCardFragment;
import app.meltavio.RunByRunStatsDialog;
import app.meltavio.StartRecordingSettingsDialog;
import app.resort.RenriViaCorrectionDialog;
import app.share.ShareDialogFragment;
import app.sos.ui.SosRecordingDialogFragment;
import app.sos.ui.SosShareDialogFragment;
import app.trip.plan.PlanTripDialog;
import app.injection.InjectorFactory;
import app.injection.MemberInjector;

import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment;
import com.zalmetix.slopes.ui.resorts.ResortsFragment;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment;
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

public final class FragmentInjectorSwitch implements InjectorFactory {
    /**
     * Chooses which client type and injector pair create returns. It is set once and never
     * changes.
     */
    public final int index;
    /**
     * Passed unchanged, with scope, to every injector that create builds.
     */
    public final ApplicationComponent component;
    public final MainInjector scope;

    public FragmentInjectorSwitch(ApplicationComponent component, MainInjector scope, int index) {
        this.index = index;
        this.component = component;
        this.scope = scope;
    }

    @Override
    public final MemberInjector create(Object client) {
        // A new injector object is made on every call, even for the same index.
        switch (index) {
            case 0: {
                // The cast only checks the client's type. A client of the wrong type throws
                // ClassCastException before any injector is built.
                RenriViaCorrectionDialog renriViaCorrectionDialog = (RenriViaCorrectionDialog) client;
                // In this switch SegmentBase gets sub-indexes 9 to 14, in cases 0, 6, 7, 9, 17 and
                // default, in that order.
                return new SegmentBase(component, scope, 9);
            }
            case 1: {
                ResortMapsFragment resortMapsFragment = (ResortMapsFragment) client;
                // FragmentInjector gets sub-indexes 19 to 29 in rising order, in cases 1 to 5, 8
                // and 10 to 14.
                return new FragmentInjector(component, scope, 19);
            }
            case 2: {
                ResortsFragment resortsFragment = (ResortsFragment) client;
                return new FragmentInjector(component, scope, 20);
            }
            case 3: {
                ResortsShareCardFragment resortsShareCardFragment = (ResortsShareCardFragment) client;
                return new FragmentInjector(component, scope, 21);
            }
            case 4: {
                RunByRunStatsDialog runByRunStatsDialog = (RunByRunStatsDialog) client;
                return new FragmentInjector(component, scope, 22);
            }
            case 5: {
                RunsLiftsShareCardFragment runsLiftsShareCardFragment = (RunsLiftsShareCardFragment) client;
                return new FragmentInjector(component, scope, 23);
            }
            case 6: {
                SelectActivityTypeDialogFragment ui = (SelectActivityTypeDialogFragment) client;
                return new SegmentBase(component, scope, 10);
            }
            case 7: {
                TimelineSelectionDialog timelineSelectionDialog = (TimelineSelectionDialog) client;
                return new SegmentBase(component, scope, 11);
            }
            case 8: {
                SelectFriendsDialogFragment selectFriendsDialogFragment = (SelectFriendsDialogFragment) client;
                return new FragmentInjector(component, scope, 24);
            }
            case 9: {
                SelectNearbyResortDialog selectNearbyResortDialog = (SelectNearbyResortDialog) client;
                return new SegmentBase(component, scope, 12);
            }
            case 10: {
                SelectResortDialogFragment selectResortDialogFragment = (SelectResortDialogFragment) client;
                return new FragmentInjector(component, scope, 25);
            }
            case 11: {
                SetAvatarFragment setAvatarFragment = (SetAvatarFragment) client;
                return new FragmentInjector(component, scope, 26);
            }
            case 12: {
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) client;
                return new FragmentInjector(component, scope, 27);
            }
            case 13: {
                SlopesBackupSettingsFragment slopesBackupSettingsFragment = (SlopesBackupSettingsFragment) client;
                return new FragmentInjector(component, scope, 28);
            }
            case 14: {
                NorvavexChartFragment norvavexChartFragment = (NorvavexChartFragment) client;
                return new FragmentInjector(component, scope, 29);
            }
            case 15: {
                SosRecordingDialogFragment sosRecordingDialogFragment = (SosRecordingDialogFragment) client;
                // FragmentMembersInjector gets sub-indexes 0 to 8 in cases 15, 16 and 18 to 24.
                // Case 17 between them goes to SegmentBase, so the sub-index is not the case
                // number minus 15 from case 18 on.
                return new FragmentMembersInjector(component, scope, 0);
            }
            case 16: {
                SosShareDialogFragment sosShareDialogFragment = (SosShareDialogFragment) client;
                return new FragmentMembersInjector(component, scope, 1);
            }
            case 17: {
                StartRecordingSettingsDialog startRecordingSettingsDialog = (StartRecordingSettingsDialog) client;
                return new SegmentBase(component, scope, 13);
            }
            case 18: {
                StravaSettingsFragment stravaSettingsFragment = (StravaSettingsFragment) client;
                return new FragmentMembersInjector(component, scope, 2);
            }
            case 19: {
                SummaryFragment summaryFragment = (SummaryFragment) client;
                return new FragmentMembersInjector(component, scope, 3);
            }
            case 20: {
                TermsDialogFragment dialogFragment = (TermsDialogFragment) client;
                return new FragmentMembersInjector(component, scope, 4);
            }
            case 21: {
                TimelineEditorFragment target = (TimelineEditorFragment) client;
                return new FragmentMembersInjector(component, scope, 5);
            }
            case 22: {
                TimelineFragment timelineFragment = (TimelineFragment) client;
                return new FragmentMembersInjector(component, scope, 6);
            }
            case 23: {
                TransparentRunsLiftsShareCardFragment transparentRunsLiftsShareCardFragment = (TransparentRunsLiftsShareCardFragment) client;
                return new FragmentMembersInjector(component, scope, 7);
            }
            case 24: {
                TroubleshootingFragment troubleshootingFragment = (TroubleshootingFragment) client;
                return new FragmentMembersInjector(component, scope, 8);
            }
            case 25: {
                UpcomingTripFragment upcomingTripFragment = (UpcomingTripFragment) client;
                // The only case that uses MainFragmentInjector, here with sub-index 2.
                return new MainFragmentInjector(component, scope, 2);
            }
            // Catches index 26 and up, and any negative index. A client that is not a
            // PlanTripDialog throws ClassCastException here.
            default: {
                PlanTripDialog planTripDialog = (PlanTripDialog) client;
                return new SegmentBase(component, scope, 14);
            }
        }
    }
}
