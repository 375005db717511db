/*
 * Creates per-fragment subcomponents for fragments that sit under the main activity subcomponent.
 * Each of the twenty nested factories is built with a SingletonComponentImpl and a
 * MainActivitySubcomponentImpl and keeps both in final fields. Its create(fragment) rejects a null
 * fragment, then returns a new subcomponent built from both parents and that fragment. The parents
 * must exist before a factory is built, while the fragment is supplied later, at create time.
 * Apart from the two parent references, the factories keep no state, so one factory can serve any
 * number of fragments.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.account.IntegrationsFragment;
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment;
import com.zalmetix.slopes.ui.friends.FriendsFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCollectiveFiltersDialogFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueResortFiltersDialogFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineOptionsDialogFragment;
import com.zalmetix.slopes.ui.messaging.WelcomeDialogFragment;
import com.zalmetix.slopes.ui.messaging.WhatsNewDialogFragment;
import com.zalmetix.slopes.ui.premium.PremiumUpsellDialogFragment;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsDialogFragment;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment;
import com.zalmetix.slopes.ui.resorts.ResortFragment;
import com.zalmetix.slopes.ui.resorts.ResortsFragment;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment;
import dagger.internal.Preconditions;

/**
 * The factories are private static nested classes, so none of them captures an instance of the
 * enclosing class. Each one reaches the component graph only through the two references passed to
 * its constructor.
 */
public final class DaggerSingletonComponent {
  /**
   * Implements the Factory nested in CollectiveFragmentSubcomponent and turns a CollectiveFragment
   * into its own subcomponent, with the main activity subcomponent as parent.
   */
  private static final class CollectiveFragmentSubcomponentFactory implements MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent.Factory {
    /**
     * Final, so every subcomponent this factory makes is handed the same singleton implementation
     * instance.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * The activity-level parent, which is also fixed for the factory's lifetime and shared by
     * every subcomponent it creates.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The constructor is private, so only code inside DaggerSingletonComponent can build this
     * factory, and both parents must already exist when it does.
     */
    private CollectiveFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent create(
        CollectiveFragment fragment) {
      // A null fragment fails here with NullPointerException, before any subcomponent is
      // allocated, so a returned subcomponent never holds a null fragment.
      Preconditions.checkNotNull(fragment);
      // Each call allocates a new instance. For example, create(a) then create(b) gives two
      // distinct subcomponents that share the same two parents.
      return new CollectiveFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Applies the same pattern to FriendsFragment: it holds the two parents now and takes the
   * fragment only when create is called.
   */
  private static final class FriendsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FriendsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent create(
        FriendsFragment fragment) {
      // The check runs first, so a null FriendsFragment throws instead of reaching the
      // subcomponent constructor.
      Preconditions.checkNotNull(fragment);
      // Both parents pass through unchanged, and the factory keeps no record of the fragments it
      // has served.
      return new FriendsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Builds subcomponents for PassValueCollectiveFiltersDialogFragment under the main activity
   * subcomponent.
   */
  private static final class PassValueCollectiveFiltersDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PassValueCollectiveFiltersDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent create(
        PassValueCollectiveFiltersDialogFragment fragment) {
      // Rejects a null dialog fragment, so the subcomponent below always receives a real instance.
      Preconditions.checkNotNull(fragment);
      // Returns a new subcomponent on every call, even if the same dialog fragment is passed
      // twice.
      return new PassValueCollectiveFiltersDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * The Factory it implements is nested in
   * MainActivityFragmentBuilder_PassValueFiltersDialogFragment, whose name differs from the
   * fragment class PassValueResortFiltersDialogFragment. A search by the fragment name alone will
   * not find the builder.
   */
  private static final class PassValueResortFiltersDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PassValueResortFiltersDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent create(
        PassValueResortFiltersDialogFragment fragment) {
      // Same null guard as the other factories; it throws NullPointerException on a null
      // PassValueResortFiltersDialogFragment.
      Preconditions.checkNotNull(fragment);
      // The returned subcomponent is a PassValueResortFiltersDialogFragmentSubcomponentImpl, which
      // matches the fragment class rather than the builder name.
      return new PassValueResortFiltersDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates a subcomponent for each PassValueCalculatorFragment it is given, parented on the
   * stored singleton and activity implementations.
   */
  private static final class PassValueCalculatorFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PassValueCalculatorFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent create(
        PassValueCalculatorFragment fragment) {
      // Fails fast on null, so nothing is allocated for a missing fragment.
      Preconditions.checkNotNull(fragment);
      // Since the parents are fields, many calculator fragments created over time all share the
      // same activity-level parent.
      return new PassValueCalculatorFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for ManageGroupsFragment subcomponents. Its shape matches the others: two final
   * parents and a single create method.
   */
  private static final class ManageGroupsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ManageGroupsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent create(
        ManageGroupsFragment fragment) {
      // The null check must stay before construction, because the subcomponent constructor is
      // called with whatever fragment passes this line.
      Preconditions.checkNotNull(fragment);
      // Each invocation yields a separate subcomponent, and none is cached here.
      return new ManageGroupsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Supplies subcomponents for PremiumUpsellDialogFragment, parented on the same two
   * implementations as the other factories.
   */
  private static final class PremiumUpsellDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PremiumUpsellDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent create(
        PremiumUpsellDialogFragment fragment) {
      // A null fragment throws here, so callers must pass the live dialog instance.
      Preconditions.checkNotNull(fragment);
      // Returns a new subcomponent holding both parents and the dialog.
      return new PremiumUpsellDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates subcomponents for IntegrationsFragment, which sits alongside the Strava and backup
   * settings factories in the account area.
   */
  private static final class IntegrationsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private IntegrationsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent create(
        IntegrationsFragment fragment) {
      // Guards against a null IntegrationsFragment before anything is built.
      Preconditions.checkNotNull(fragment);
      // The result is typed as the interface, so callers depend only on
      // IntegrationsFragmentSubcomponent and not on the implementation class.
      return new IntegrationsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for ResortsFragment. It is separate from the single-resort factory further down, so
   * each of those fragment classes gets its own subcomponent type.
   */
  private static final class ResortsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ResortsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent create(
        ResortsFragment fragment) {
      // Throws on null, so a ResortsFragment subcomponent is never built without its fragment.
      Preconditions.checkNotNull(fragment);
      // A new subcomponent is made per call, and the two parents are shared with every other
      // factory built from the same pair.
      return new ResortsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Builds TimelineEditorFragment subcomponents under the main activity subcomponent.
   */
  private static final class TimelineEditorFragmentSubcomponentFactory implements MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private TimelineEditorFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent create(
        TimelineEditorFragment fragment) {
      // Null is rejected up front, and no partial object is created when it is.
      Preconditions.checkNotNull(fragment);
      // Every editor fragment instance gets its own subcomponent, while both parents stay common.
      return new TimelineEditorFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Handles a single ResortFragment, in contrast to the list-level ResortsFragment factory above.
   */
  private static final class ResortFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ResortFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent create(
        ResortFragment fragment) {
      // A null ResortFragment causes NullPointerException here.
      Preconditions.checkNotNull(fragment);
      // The returned object is a ResortFragmentSubcomponentImpl, typed as the builder's
      // subcomponent interface.
      return new ResortFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates subcomponents for TimelineOptionsDialogFragment, parented on the shared singleton and
   * activity implementations.
   */
  private static final class TimelineOptionsDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private TimelineOptionsDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent create(
        TimelineOptionsDialogFragment fragment) {
      // Checks the dialog reference before use, so create never proceeds with null.
      Preconditions.checkNotNull(fragment);
      // Each options dialog gets a distinct subcomponent, and the factory itself remains unchanged
      // across calls.
      return new TimelineOptionsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for ManageFamilyFragment. Like its siblings, it can be created only from inside the
   * enclosing class.
   */
  private static final class ManageFamilyFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ManageFamilyFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent create(
        ManageFamilyFragment fragment) {
      // Throws NullPointerException when no fragment is supplied.
      Preconditions.checkNotNull(fragment);
      // The fragment is the only per-call input, and everything else comes from the fields set at
      // construction.
      return new ManageFamilyFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Builds subcomponents for RunByRunStatsDialogFragment, which is imported from the record.active
   * package.
   */
  private static final class RunByRunStatsDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private RunByRunStatsDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent create(
        RunByRunStatsDialogFragment fragment) {
      // Guards the dialog argument, so the subcomponent always has a non-null fragment.
      Preconditions.checkNotNull(fragment);
      // A new subcomponent is created each time, with no reuse across dialogs.
      return new RunByRunStatsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates StravaSettingsFragment subcomponents with the same two parents as every other factory
   * here.
   */
  private static final class StravaSettingsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private StravaSettingsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent create(
        StravaSettingsFragment fragment) {
      // The null guard keeps a missing settings fragment from reaching the constructor.
      Preconditions.checkNotNull(fragment);
      // The returned subcomponent receives the factory's stored parents along with the fragment.
      return new StravaSettingsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for ResortMapsFragment subcomponents, parented on the main activity subcomponent.
   */
  private static final class ResortMapsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ResortMapsFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent create(
        ResortMapsFragment fragment) {
      // NullPointerException on a null maps fragment, raised before any allocation.
      Preconditions.checkNotNull(fragment);
      // Distinct maps fragments each get their own subcomponent, while both parents are shared.
      return new ResortMapsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Supplies subcomponents for WelcomeDialogFragment from the messaging package.
   */
  private static final class WelcomeDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private WelcomeDialogFragmentSubcomponentFactory(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent create(
        WelcomeDialogFragment fragment) {
      // The welcome dialog must be non-null, or this call throws.
      Preconditions.checkNotNull(fragment);
      // Builds a new subcomponent from the two stored parents and this dialog.
      return new WelcomeDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates subcomponents for OverallSummaryFragment under the same singleton and activity
   * implementations.
   */
  private static final class OverallSummaryFragmentSubcomponentFactory implements MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private OverallSummaryFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent create(
        OverallSummaryFragment fragment) {
      // Rejects null before construction, as every factory in this class does.
      Preconditions.checkNotNull(fragment);
      // One subcomponent per call; nothing from earlier calls is retained.
      return new OverallSummaryFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for WhatsNewDialogFragment, the second messaging dialog with its own subcomponent
   * type.
   */
  private static final class WhatsNewDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private WhatsNewDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent create(
        WhatsNewDialogFragment fragment) {
      // Throws on a null dialog, so the subcomponent never stores null.
      Preconditions.checkNotNull(fragment);
      // Returns a new subcomponent holding the parents captured when this factory was constructed.
      return new WhatsNewDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Builds subcomponents for SlopesBackupSettingsFragment in the account integrations package.
   */
  private static final class SlopesBackupSettingsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private SlopesBackupSettingsFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent create(
        SlopesBackupSettingsFragment fragment) {
      // The final factory keeps the same precondition: a null fragment throws NullPointerException
      // here.
      Preconditions.checkNotNull(fragment);
      // Like every factory above, this creates a new subcomponent from the stored parents and the
      // given fragment on each call.
      return new SlopesBackupSettingsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }
}
