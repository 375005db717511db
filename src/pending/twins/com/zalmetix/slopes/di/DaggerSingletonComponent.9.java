/*
 * Builds the activity-level dependency wiring for MainActivity inside the singleton component,
 * giving each fragment or dialog type the activity can host its own provider field. The provider
 * fields start out null and are filled in by initialize3, each with an anonymous Provider whose
 * get() builds a new fragment subcomponent factory. Every one of those factories receives the same
 * two arguments, the singleton component and the activity subcomponent, so a fragment's
 * subcomponent can draw on bindings from both levels. Both arguments are read from fields when
 * get() runs, not when initialize3 runs, so they only need to be set before the first get() call.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.MainActivity;
import dagger.internal.Provider;

/**
 * Top-level component class. Its nested activity subcomponent is static, so it has no implicit
 * link to an outer instance and reaches singleton-level objects only through explicit references
 * such as singletonComponentImpl.
 */
public final class DaggerSingletonComponent {
  /**
   * Implements the MainActivitySubcomponent interface declared inside
   * ActivityModule_ContributeMainActivity. The Provider type used throughout is
   * dagger.internal.Provider, as imported above, not javax.inject.Provider.
   */
  private static final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * These provider fields are non-final and package-private, so each holds null until
     * initialize3 assigns it. Calling get() on one before that throws a NullPointerException
     * because the field itself is dereferenced.
     */
    Provider<MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent.Factory>
        ixdaRiaDialogFragmentSubcomponentFactoryProvider;

    /**
     * The type argument names the Factory interface nested in the builder's subcomponent. The
     * value assigned in initialize3 returns a concrete GarminSettingsFragmentSubcomponentFactory,
     * which must implement that interface for the assignment to compile.
     */
    Provider<MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent.Factory>
        garminSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent.Factory>
        merchFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent.Factory>
        eventOverviewDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent.Factory>
        resetPasswordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent.Factory>
        notificationsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent.Factory>
        photosCarouselFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectActivityTypeDialogFragment.SelectActivityTypeDialogFragmentSubcomponent.Factory>
        selectActivityTypeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent.Factory>
        upcomingTripFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent.Factory>
        pastTripFragmentSubcomponentFactoryProvider;

    /**
     * Follows the same one-field-per-fragment pattern as the fields above. Each field is
     * independent, so replacing one provider leaves every other fragment's wiring unchanged.
     */
    Provider<MainActivityFragmentBuilder_CraftTripFragment.CraftTripFragmentSubcomponent.Factory>
        craftTripFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PlacesSearchDialogFragment.PlacesSearchDialogFragmentSubcomponent.Factory>
        placesSearchDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_InviteToTripDialogFragment.InviteToTripDialogFragmentSubcomponent.Factory>
        inviteToTripDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_JoinTripDialogFragment.JoinTripDialogFragmentSubcomponent.Factory>
        joinTripDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AddFriendDialogFragment.AddFriendDialogFragmentSubcomponent.Factory>
        addFriendDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_DeveloperOptionsFragment.DeveloperOptionsFragmentSubcomponent.Factory>
        developerOptionsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RenriViaOptionsDialogFragment.RenriViaOptionsDialogFragmentSubcomponent.Factory>
        renriViaOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RenriViaCorrectionDialogFragment.RenriViaCorrectionDialogFragmentSubcomponent.Factory>
        renriViaCorrectionDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SetAvatarFragment.SetAvatarFragmentSubcomponent.Factory>
        setAvatarFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RedeemCodeDialogFragment.RedeemCodeDialogFragmentSubcomponent.Factory>
        redeemCodeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ClaimPassDialogFragment.ClaimPassDialogFragmentSubcomponent.Factory>
        claimPassDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TroubleshootingFragment.TroubleshootingFragmentSubcomponent.Factory>
        troubleshootingFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_OfflineMapsSettingsFragment.OfflineMapsSettingsFragmentSubcomponent.Factory>
        offlineMapsSettingsFragmentSubcomponentFactoryProvider;

    /**
     * Last declared provider field. A further fragment type would follow the same shape: a field
     * here plus a matching assignment in initialize3 whose get() returns that type's factory.
     */
    Provider<MainActivityFragmentBuilder_ShareDialogFragment.ShareDialogFragmentSubcomponent.Factory>
        shareDialogFragmentSubcomponentFactoryProvider;

    /**
     * Assigns every provider field in turn. The order carries no dependency, because each
     * anonymous provider only captures the enclosing instance and does no work until its get() is
     * called.
     */
    private void initialize3(final MainActivity mainActivityArg) {
      // The anonymous Provider captures the enclosing MainActivitySubcomponentImpl. As a result,
      // get() reads singletonComponentImpl and mainActivitySubcomponentImpl at call time rather
      // than copying their values now.
      this.ixdaRiaDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_IxdaRiaDialogFragment
                    .IxdaRiaDialogFragmentSubcomponent.Factory
                get() {
              // Each get() call allocates a new factory and nothing is cached. For example, two
              // calls return two distinct IxdaRiaDialogFragmentSubcomponentFactory objects.
              return new IxdaRiaDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Assigning this provider costs a single allocation, the anonymous provider itself. The
      // factory is created only when a caller asks for it.
      this.garminSettingsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_GarminSettingsFragment
                    .GarminSettingsFragmentSubcomponent.Factory
                get() {
              // The singleton component is passed first and the activity subcomponent second.
              // Every factory constructor call in this method uses that same argument order.
              return new GarminSettingsFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // The covariant return type of get() must be exactly the Factory interface from the field's
      // type argument, or a subtype of it. A mismatch is a compile-time error here, not a runtime
      // failure.
      this.merchFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent.Factory get() {
              // Returns a new MerchFragmentSubcomponentFactory on every call, built with the two
              // shared component references.
              return new MerchFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Because the anonymous class holds a reference to the enclosing subcomponent, keeping this
      // provider alive also keeps the whole activity subcomponent reachable.
      this.eventOverviewDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_EventOverviewDialogFragment
                    .EventOverviewDialogFragmentSubcomponent.Factory
                get() {
              // The returned factory is built from the current field values. If those fields are
              // reassigned later, later calls see the new values.
              return new EventOverviewDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Same lazy pattern as the providers above; no password-related work happens until get() is
      // invoked.
      this.resetPasswordFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_ResetPasswordFragment
                    .ResetPasswordFragmentSubcomponent.Factory
                get() {
              return new ResetPasswordFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Independent of the other providers, so the assignment order within initialize3 does not
      // matter here either.
      this.notificationsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_NotificationsFragment
                    .NotificationsFragmentSubcomponent.Factory
                get() {
              // Every call to get() yields a new NotificationsFragmentSubcomponentFactory rather
              // than a shared instance.
              return new NotificationsFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Wires the photos carousel fragment's factory with the same two component references that
      // the other fragment factories receive.
      this.photosCarouselFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_PhotosCarouselFragment
                    .PhotosCarouselFragmentSubcomponent.Factory
                get() {
              return new PhotosCarouselFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // The provider is declared against the nested Factory interface, so callers depend only on
      // that interface, not on the concrete factory class.
      this.selectActivityTypeDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_SelectActivityTypeDialogFragment
                  .SelectActivityTypeDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_SelectActivityTypeDialogFragment
                    .SelectActivityTypeDialogFragmentSubcomponent.Factory
                get() {
              return new SelectActivityTypeDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Both trip screens, upcoming and past, are wired identically. Each has its own provider and
      // factory class, and none of them share state through this code.
      this.upcomingTripFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_UpcomingTripFragment
                    .UpcomingTripFragmentSubcomponent.Factory
                get() {
              return new UpcomingTripFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Gives the past-trip fragment its own provider, built the same way as the upcoming-trip one
      // above.
      this.pastTripFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent.Factory
                get() {
              return new PastTripFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Like every other provider here, this one stores no state of its own beyond the captured
      // enclosing instance.
      this.craftTripFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_CraftTripFragment.CraftTripFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_CraftTripFragment.CraftTripFragmentSubcomponent.Factory
                get() {
              return new CraftTripFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Dialog fragments and plain fragments are handled the same way here: both get a provider
      // whose get() returns a subcomponent factory.
      this.placesSearchDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_PlacesSearchDialogFragment
                  .PlacesSearchDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_PlacesSearchDialogFragment
                    .PlacesSearchDialogFragmentSubcomponent.Factory
                get() {
              return new PlacesSearchDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Wiring for the invite-to-trip dialog; its factory receives the singleton component first
      // and the activity subcomponent second.
      this.inviteToTripDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_InviteToTripDialogFragment
                  .InviteToTripDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_InviteToTripDialogFragment
                    .InviteToTripDialogFragmentSubcomponent.Factory
                get() {
              return new InviteToTripDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // The join-trip dialog's factory is built per call, just like the invite-to-trip factory
      // above.
      this.joinTripDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_JoinTripDialogFragment.JoinTripDialogFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_JoinTripDialogFragment
                    .JoinTripDialogFragmentSubcomponent.Factory
                get() {
              return new JoinTripDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // A new AddFriendDialogFragmentSubcomponentFactory is built each time this provider is
      // asked, with both component references read at that moment.
      this.addFriendDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_AddFriendDialogFragment
                  .AddFriendDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_AddFriendDialogFragment
                    .AddFriendDialogFragmentSubcomponent.Factory
                get() {
              return new AddFriendDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Developer options are wired with no special casing. The provider is assigned
      // unconditionally, just like every other provider in this method.
      this.developerOptionsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_DeveloperOptionsFragment
                  .DeveloperOptionsFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_DeveloperOptionsFragment
                    .DeveloperOptionsFragmentSubcomponent.Factory
                get() {
              return new DeveloperOptionsFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Options and correction dialogs for RenriVia each get a separate provider and factory
      // class, assigned one after the other.
      this.renriViaOptionsDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_RenriViaOptionsDialogFragment
                  .RenriViaOptionsDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_RenriViaOptionsDialogFragment
                    .RenriViaOptionsDialogFragmentSubcomponent.Factory
                get() {
              return new RenriViaOptionsDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Mirrors the provider above, but returns the correction dialog's factory type.
      this.renriViaCorrectionDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_RenriViaCorrectionDialogFragment
                  .RenriViaCorrectionDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_RenriViaCorrectionDialogFragment
                    .RenriViaCorrectionDialogFragmentSubcomponent.Factory
                get() {
              return new RenriViaCorrectionDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Registers the avatar fragment's factory provider; calling get() has no effect beyond
      // constructing the factory.
      this.setAvatarFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_SetAvatarFragment.SetAvatarFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_SetAvatarFragment.SetAvatarFragmentSubcomponent.Factory
                get() {
              return new SetAvatarFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // The redeem-code dialog's factory receives both component references, so it can reach
      // singleton-level and activity-level bindings.
      this.redeemCodeDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_RedeemCodeDialogFragment
                  .RedeemCodeDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_RedeemCodeDialogFragment
                    .RedeemCodeDialogFragmentSubcomponent.Factory
                get() {
              return new RedeemCodeDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Wiring for the claim-pass dialog, following the same lazy-construction pattern as the rest
      // of initialize3.
      this.claimPassDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_ClaimPassDialogFragment.ClaimPassDialogFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainActivityFragmentBuilder_ClaimPassDialogFragment
                    .ClaimPassDialogFragmentSubcomponent.Factory
                get() {
              return new ClaimPassDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Troubleshooting fragment provider; nothing is created until a caller invokes get().
      this.troubleshootingFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_TroubleshootingFragment
                  .TroubleshootingFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_TroubleshootingFragment
                    .TroubleshootingFragmentSubcomponent.Factory
                get() {
              return new TroubleshootingFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // Assigns the provider for the upcoming-trip map options dialog, which is separate from the
      // upcoming-trip fragment's own provider above.
      this.upcomingTripMapOptionsDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_UpcomingTripMapOptionsDialogFragment
                  .UpcomingTripMapOptionsDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_UpcomingTripMapOptionsDialogFragment
                    .UpcomingTripMapOptionsDialogFragmentSubcomponent.Factory
                get() {
              return new UpcomingTripMapOptionsDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // The offline maps settings factory is created fresh on each request, like every other
      // factory in this method.
      this.offlineMapsSettingsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_OfflineMapsSettingsFragment
                  .OfflineMapsSettingsFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_OfflineMapsSettingsFragment
                    .OfflineMapsSettingsFragmentSubcomponent.Factory
                get() {
              return new OfflineMapsSettingsFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
      // This is the final assignment in initialize3; after it runs, every provider field set in
      // this method is non-null.
      this.shareDialogFragmentSubcomponentFactoryProvider =
          new Provider<
              MainActivityFragmentBuilder_ShareDialogFragment.ShareDialogFragmentSubcomponent.Factory>() {
            @Override
            public MainActivityFragmentBuilder_ShareDialogFragment
                    .ShareDialogFragmentSubcomponent.Factory
                get() {
              // Builds the share dialog's factory from the two shared component references, read
              // when get() is called.
              return new ShareDialogFragmentSubcomponentFactory(
                  singletonComponentImpl, mainActivitySubcomponentImpl);
            }
          };
    }

  }
}
