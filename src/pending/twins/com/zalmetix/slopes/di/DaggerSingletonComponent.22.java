/*
 * Supplies factories that each build a subcomponent for one fragment or dialog fragment, as a
 * child of the main-activity subcomponent. Every nested factory shown here follows the same path.
 * It is constructed with the singleton component and the main-activity subcomponent and keeps both
 * in final fields. On create it rejects a null fragment through Dagger's Preconditions, then
 * constructs the matching subcomponent implementation from the two parents and that fragment. The
 * factories hold no mutable state of their own, and a factory must exist, with its parents set,
 * before create can be called.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.NotificationsFragment;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment;
import com.zalmetix.slopes.ui.account.auth.TermsDialogFragment;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment;
import com.zalmetix.slopes.ui.activity.SelectActivityTypeDialogFragment;
import com.zalmetix.slopes.ui.event.EventOverviewDialogFragment;
import com.zalmetix.slopes.ui.friends.IxdaRiaDialogFragment;
import com.zalmetix.slopes.ui.friends.QrCodeDialogFragment;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment;
import com.zalmetix.slopes.ui.logbook.RunByRunStatsDialogFragment;
import com.zalmetix.slopes.ui.logbook.SelectResortDialogFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellDialogFragment;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellDialogFragment;
import com.zalmetix.slopes.ui.record.RecordMapOptionsDialogFragment;
import com.zalmetix.slopes.ui.record.active.MeltaVioDialogFragment;
import com.zalmetix.slopes.ui.trip.PastTripFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import dagger.internal.Preconditions;

public final class DaggerSingletonComponent {

  /**
   * Being static, the class carries no hidden reference to an enclosing instance, so both parent
   * components that the new subcomponent needs are passed in explicitly and kept below.
   */
  private static final class PastTripFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent.Factory {
    /**
     * Forwarded unchanged into every PastTripFragmentSubcomponentImpl this factory creates, so all
     * of them share one singleton component instance.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * The activity-level parent is also forwarded as is, which places the trip fragment's
     * subcomponent under this exact activity subcomponent.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * A private constructor of a nested class can still be called from anywhere inside
     * DaggerSingletonComponent, but not from outside it, so only the component code itself can
     * create these factories.
     */
    private PastTripFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Returns the subcomponent through its interface type, so callers never depend on
     * PastTripFragmentSubcomponentImpl directly.
     */
    @Override
    public MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent create(
        PastTripFragment fragment) {
      // Throws NullPointerException on a null fragment before anything is allocated. Without this
      // check, a subcomponent would be built around null and would fail only later, far from the
      // cause.
      Preconditions.checkNotNull(fragment);
      // Nothing is cached: every call allocates a new subcomponent, so calling create twice with
      // the same fragment yields two distinct objects.
      return new PastTripFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Mirrors the past-trip factory but accepts only UpcomingTripFragment; because create is typed
   * per fragment class, passing the wrong fragment type will not compile.
   */
  private static final class UpcomingTripFragmentSubcomponentFactory implements MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent.Factory {
    /**
     * The field is final, so the reference is set once in the constructor and every subcomponent
     * from this factory receives that same object.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Unlike the fragment in create, neither parent argument is checked for null here; they are
     * stored exactly as given.
     */
    private UpcomingTripFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent create(
        UpcomingTripFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The argument order, singleton component, then activity subcomponent, then fragment,
      // matches the order used by every factory in this class.
      return new UpcomingTripFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Ties a fresh subcomponent to the one SelectActivityTypeDialogFragment instance passed to
   * create, rather than sharing one across instances.
   */
  private static final class SelectActivityTypeDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_SelectActivityTypeDialogFragment.SelectActivityTypeDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Takes the two parents in the same order the subcomponent constructor expects them, so create
     * forwards them without reordering.
     */
    private SelectActivityTypeDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_SelectActivityTypeDialogFragment.SelectActivityTypeDialogFragmentSubcomponent create(
        SelectActivityTypeDialogFragment fragment) {
      // With a null dialog the NullPointerException is raised here, and no subcomponent object is
      // created.
      Preconditions.checkNotNull(fragment);
      return new SelectActivityTypeDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Builds subcomponents for PhotosCarouselFragment, following the same store-then-create pattern.
   */
  private static final class PhotosCarouselFragmentSubcomponentFactory implements MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Because this reference is final, the factory stays bound to one activity subcomponent;
     * producing children of a different one needs a separate factory instance.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PhotosCarouselFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent create(
        PhotosCarouselFragment fragment) {
      // Precondition for create: a non-null PhotosCarouselFragment.
      Preconditions.checkNotNull(fragment);
      // The fragment reference is handed straight to the new subcomponent; this factory keeps no
      // copy of it.
      return new PhotosCarouselFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for NotificationsFragment subcomponents; it holds only the two parent references and
   * no per-fragment state.
   */
  private static final class NotificationsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Construction does no work beyond storing the two parents, so creating a factory has no side
     * effects.
     */
    private NotificationsFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent create(
        NotificationsFragment fragment) {
      // Rejects null up front with Dagger's Preconditions, before the subcomponent constructor can
      // see it.
      Preconditions.checkNotNull(fragment);
      // A new NotificationsFragmentSubcomponentImpl per call, combining both stored parents with
      // the given fragment.
      return new NotificationsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for ResetPasswordFragment subcomponents. The fields are final and never change after
   * construction, so it can be called repeatedly and the results differ only by fragment.
   */
  private static final class ResetPasswordFragmentSubcomponentFactory implements MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private ResetPasswordFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent create(
        ResetPasswordFragment fragment) {
      // Null fragments fail here with NullPointerException.
      Preconditions.checkNotNull(fragment);
      // Each returned subcomponent is independent: creating one for a second ResetPasswordFragment
      // does not affect the first.
      return new ResetPasswordFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Creates subcomponents for EventOverviewDialogFragment under the stored activity subcomponent.
   */
  private static final class EventOverviewDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private EventOverviewDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent create(
        EventOverviewDialogFragment fragment) {
      // The fragment is the only input that varies between calls, and it must not be null.
      Preconditions.checkNotNull(fragment);
      // The three constructor arguments are passed positionally, so reordering them would put the
      // wrong object in each slot wherever the parameter types allow it.
      return new EventOverviewDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for MerchFragment; same shape as the others, differing only in the
   * fragment and subcomponent types.
   */
  private static final class MerchFragmentSubcomponentFactory implements MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MerchFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent create(
        MerchFragment fragment) {
      // Guards against a null MerchFragment before construction.
      Preconditions.checkNotNull(fragment);
      // Returns a fresh MerchFragmentSubcomponentImpl built from both parents and this fragment.
      return new MerchFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for GarminSettingsFragment, kept separate because create and its return
   * type are specific to that fragment class.
   */
  private static final class GarminSettingsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private GarminSettingsFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent create(
        GarminSettingsFragment fragment) {
      // NullPointerException on a null fragment; the parents are not re-checked here.
      Preconditions.checkNotNull(fragment);
      // Each call yields a separate subcomponent instance bound to the given settings fragment.
      return new GarminSettingsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for IxdaRiaDialogFragment subcomponents; both parents are fixed for its life.
   */
  private static final class IxdaRiaDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent.Factory {
    /**
     * Shared by every IxdaRiaDialogFragmentSubcomponentImpl this factory builds.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only code inside DaggerSingletonComponent can call this private constructor.
     */
    private IxdaRiaDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent create(
        IxdaRiaDialogFragment fragment) {
      // A null IxdaRiaDialogFragment stops creation here.
      Preconditions.checkNotNull(fragment);
      // Builds the subcomponent from the stored singleton component, the stored activity
      // subcomponent and the given dialog, in that order.
      return new IxdaRiaDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Both compare-run factories take fragments from the logbook compare package. They stay separate
   * because each create accepts only its own fragment type.
   */
  private static final class CompareRunMapFragmentSubcomponentFactory implements MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Stores the two parents as given; CompareRunMapFragment subcomponents created later all share
     * them.
     */
    private CompareRunMapFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent create(
        CompareRunMapFragment fragment) {
      // Null check comes before construction, so no CompareRunMapFragmentSubcomponentImpl is
      // created for a missing fragment.
      Preconditions.checkNotNull(fragment);
      // No caching: repeated calls give distinct subcomponents even for the same map fragment.
      return new CompareRunMapFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for CompareRunsFragment subcomponents, shaped like the run-map factory above.
   */
  private static final class CompareRunsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private CompareRunsFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent create(
        CompareRunsFragment fragment) {
      // Requires a non-null CompareRunsFragment.
      Preconditions.checkNotNull(fragment);
      // Combines the fixed parents with the supplied fragment into a new subcomponent.
      return new CompareRunsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * The two upsell dialog factories both take fragments from the premium recording package and
   * each produce a subcomponent for one dialog instance.
   */
  private static final class RecordingMapsTrialUpsellDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The parents are stored unchanged, with no validation.
     */
    private RecordingMapsTrialUpsellDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent create(
        RecordingMapsTrialUpsellDialogFragment fragment) {
      // Throws before construction if the trial upsell dialog is null.
      Preconditions.checkNotNull(fragment);
      // Returns a new RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl on every call.
      return new RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Counterpart to the trial upsell factory, for RecordingReactivateUpsellDialogFragment.
   */
  private static final class RecordingReactivateUpsellDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private RecordingReactivateUpsellDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent create(
        RecordingReactivateUpsellDialogFragment fragment) {
      // A null reactivate dialog is rejected here.
      Preconditions.checkNotNull(fragment);
      // Builds the reactivate-upsell subcomponent from both stored parents and the dialog.
      return new RecordingReactivateUpsellDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for SelectResortDialogFragment from the logbook package.
   */
  private static final class SelectResortDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private SelectResortDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent create(
        SelectResortDialogFragment fragment) {
      // Fails fast on a null resort dialog.
      Preconditions.checkNotNull(fragment);
      // A fresh subcomponent per call, so two resort dialogs never share one.
      return new SelectResortDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for CreateManualFragment, holding the same two parent references as the
   * other logbook factories.
   */
  private static final class CreateManualFragmentSubcomponentFactory implements MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private CreateManualFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent create(
        CreateManualFragment fragment) {
      // Precondition: a non-null CreateManualFragment.
      Preconditions.checkNotNull(fragment);
      // Passes the fragment through to the new subcomponent without keeping it in the factory.
      return new CreateManualFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for QrCodeDialogFragment from the friends package, alongside the IxdaRia
   * dialog factory.
   */
  private static final class QrCodeDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private QrCodeDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent create(
        QrCodeDialogFragment fragment) {
      // Null QR dialog fragments fail here with NullPointerException.
      Preconditions.checkNotNull(fragment);
      // Each call allocates a separate QrCodeDialogFragmentSubcomponentImpl.
      return new QrCodeDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for MeltaVioDialogFragment subcomponents; both parents are fixed for its life.
   */
  private static final class MeltaVioDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent.Factory {
    /**
     * Forwarded to every MeltaVioDialogFragmentSubcomponentImpl this factory produces.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Private, so only code within DaggerSingletonComponent builds this factory.
     */
    private MeltaVioDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent create(
        MeltaVioDialogFragment fragment) {
      // A null MeltaVioDialogFragment is rejected before construction.
      Preconditions.checkNotNull(fragment);
      // Creates the subcomponent with the parents in the fixed order singleton component, then
      // activity subcomponent.
      return new MeltaVioDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for TermsDialogFragment from the auth package.
   */
  private static final class TermsDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private TermsDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent create(
        TermsDialogFragment fragment) {
      // Requires a non-null terms dialog.
      Preconditions.checkNotNull(fragment);
      // Returns a new TermsDialogFragmentSubcomponentImpl combining both parents with the dialog.
      return new TermsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for RecordMapOptionsDialogFragment from the record package.
   */
  private static final class RecordMapOptionsDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private RecordMapOptionsDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent create(
        RecordMapOptionsDialogFragment fragment) {
      // Stops with NullPointerException on a null options dialog, before anything is allocated.
      Preconditions.checkNotNull(fragment);
      // A distinct subcomponent per call; nothing is reused between dialogs.
      return new RecordMapOptionsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent factory for RunByRunStatsDialogFragment, the last of the logbook factories shown
   * here.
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
      // A null stats dialog fragment fails here.
      Preconditions.checkNotNull(fragment);
      // Builds the stats dialog's subcomponent from the two stored parents and the given fragment.
      return new RunByRunStatsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }
}
