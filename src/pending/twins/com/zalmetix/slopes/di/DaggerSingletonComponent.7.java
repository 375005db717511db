/*
 * Sets up fragment injection for the main activity. The nested MainActivitySubcomponentImpl holds
 * one Provider per fragment or dialog type, and each provider hands out a new subcomponent factory
 * bound to two parents: the singleton component and this activity subcomponent. initialize fills
 * each of those fields with an anonymous Provider, so every field stays null until it runs.
 * dispatchingAndroidInjectorOfObject passes a class-keyed map from
 * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf, plus an empty string-keyed map, to Dagger's
 * DispatchingAndroidInjector. That injector then looks up the right factory for each fragment
 * instance it is asked to inject.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.MainActivity;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Provider;

/**
 * The nested subcomponent is private static, so it holds no hidden reference to an outer instance.
 * It reaches parent state only through the singletonComponentImpl reference that it passes into
 * each fragment factory.
 */
public final class DaggerSingletonComponent {
  /**
   * Activity-level subcomponent that implements the MainActivitySubcomponent interface. It owns
   * the factory providers for every fragment and dialog injected under MainActivity. The fields
   * have package access and are not final because initialize assigns them after construction
   * rather than in a constructor.
   */
  private static final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * The fields are declared in one order and assigned in initialize in another. Nothing calls
     * get() while initialize runs, so the assignment order has no effect on behaviour.
     */
    Provider<MainActivityFragmentBuilder_LogbookFragment.LogbookFragmentSubcomponent.Factory> logbookFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TimelineFragment.TimelineFragmentSubcomponent.Factory> timelineFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent.Factory> timelineOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent.Factory> friendsFragmentSubcomponentFactoryProvider;

    /**
     * Dialog fragments use the same provider mechanism as ordinary fragments. The dispatching
     * injector picks a factory by class alone, so it makes no distinction between dialogs and
     * other fragments.
     */
    Provider<MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent.Factory> premiumUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent.Factory> manageGroupsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent.Factory> welcomeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectFriendsDialogFragment.SelectFriendsDialogFragmentSubcomponent.Factory> selectFriendsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectNearbyResortDialogFragment.SelectNearbyResortDialogFragmentSubcomponent.Factory> selectNearbyResortDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectConditionsDialogFragment.SelectConditionsDialogFragmentSubcomponent.Factory> selectConditionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SummaryFragment.SummaryFragmentSubcomponent.Factory> summaryFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EditActivityFragment.EditActivityFragmentSubcomponent.Factory> editActivityFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EditProfileFragment.EditProfileFragmentSubcomponent.Factory> editProfileFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent.Factory> deleteAccountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageFriendsFragment.ManageFriendsFragmentSubcomponent.Factory> manageFriendsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageAccountFragment.ManageAccountFragmentSubcomponent.Factory> manageAccountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AppSettingsFragment.AppSettingsFragmentSubcomponent.Factory> appSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AcknowledgementsFragment.AcknowledgementsFragmentSubcomponent.Factory> acknowledgementsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_LoginFragment.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RegistrationFragment.RegistrationFragmentSubcomponent.Factory> registrationFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory> forgotPasswordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent.Factory> recordFragmentSubcomponentFactoryProvider;

    /**
     * The last declared field is assigned in the middle of initialize, after
     * recordFragmentSubcomponentFactoryProvider, not at the end.
     */
    Provider<MainActivityFragmentBuilder_CompleteRecordingDialogFragment.CompleteRecordingDialogFragmentSubcomponent.Factory> completeRecordingDialogFragmentSubcomponentFactoryProvider;

    /**
     * Builds a new DispatchingAndroidInjector on every call instead of caching one, so two calls
     * return two injectors over the same maps. In Dagger's API the first argument maps classes to
     * factory providers and the second maps class-name strings to them. With the second map empty,
     * a lookup succeeds only through the class map, and in Dagger inject throws
     * IllegalArgumentException for an instance whose class has no entry there.
     */
    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // ImmutableMap.of() yields an empty map that cannot be changed. Any string-keyed binding
      // would have to be supplied by changing this argument, not by adding to the map later.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Assigns each provider field an anonymous Provider whose get() constructs the matching
     * concrete factory. No get() runs here, so the cost of building a fragment's factory is paid
     * only when that fragment is actually injected.
     */
    private void initialize(final MainActivity activity) {
      // Each anonymous Provider is an inner class created in an instance method, so it captures
      // the enclosing MainActivitySubcomponentImpl. Any provider that is still referenced keeps
      // this subcomponent reachable.
      this.accountFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_AccountFragment.AccountFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_AccountFragment.AccountFragmentSubcomponent.Factory get() {
          // get() builds a new factory on each call instead of caching one. Two injections of the
          // same fragment type each get their own factory instance. The outer component references
          // are read from the singletonComponentImpl and mainActivitySubcomponentImpl fields at
          // call time, not at assignment time.
          return new AccountFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.logbookFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_LogbookFragment.LogbookFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_LogbookFragment.LogbookFragmentSubcomponent.Factory get() {
          // The concrete LogbookFragmentSubcomponentFactory must implement the nested Factory
          // interface named in the return type, or this line does not compile. The same constraint
          // holds for every provider below.
          return new LogbookFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_LoginFragment.LoginFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_LoginFragment.LoginFragmentSubcomponent.Factory get() {
          // Login, registration and forgot-password factories receive the same two parent
          // references as every other screen. Whatever they read through singletonComponentImpl is
          // therefore the same object the other fragments see.
          return new LoginFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.registrationFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RegistrationFragment.RegistrationFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RegistrationFragment.RegistrationFragmentSubcomponent.Factory get() {
          return new RegistrationFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.recordFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent.Factory get() {
          // Injecting the record fragment twice produces two RecordFragmentSubcomponentFactory
          // objects. Both hold the same singletonComponentImpl, so anything reached through that
          // reference is shared between them.
          return new RecordFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.completeRecordingDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_CompleteRecordingDialogFragment.CompleteRecordingDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_CompleteRecordingDialogFragment.CompleteRecordingDialogFragmentSubcomponent.Factory get() {
          // Callers of get() see only the Factory interface type, not the concrete
          // CompleteRecordingDialogFragmentSubcomponentFactory class. That concrete class can
          // change without touching code that consumes the provider.
          return new CompleteRecordingDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.forgotPasswordFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory get() {
          return new ForgotPasswordFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // Every provider here passes singletonComponentImpl first and mainActivitySubcomponentImpl
      // second. Each concrete factory constructor must accept those two types in that order for
      // the call to compile.
      this.manageAccountFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ManageAccountFragment.ManageAccountFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ManageAccountFragment.ManageAccountFragmentSubcomponent.Factory get() {
          return new ManageAccountFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.manageFriendsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ManageFriendsFragment.ManageFriendsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ManageFriendsFragment.ManageFriendsFragmentSubcomponent.Factory get() {
          return new ManageFriendsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.editProfileFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_EditProfileFragment.EditProfileFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_EditProfileFragment.EditProfileFragmentSubcomponent.Factory get() {
          return new EditProfileFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.changePasswordFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory get() {
          return new ChangePasswordFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.deleteAccountFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent.Factory get() {
          // Like the others, this provider ignores the fragment instance being injected. The
          // factory it returns is the object that later receives that instance.
          return new DeleteAccountFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.appSettingsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_AppSettingsFragment.AppSettingsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_AppSettingsFragment.AppSettingsFragmentSubcomponent.Factory get() {
          return new AppSettingsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.acknowledgementsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_AcknowledgementsFragment.AcknowledgementsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_AcknowledgementsFragment.AcknowledgementsFragmentSubcomponent.Factory get() {
          return new AcknowledgementsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.summaryFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SummaryFragment.SummaryFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SummaryFragment.SummaryFragmentSubcomponent.Factory get() {
          return new SummaryFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.editActivityFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_EditActivityFragment.EditActivityFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_EditActivityFragment.EditActivityFragmentSubcomponent.Factory get() {
          return new EditActivityFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.selectFriendsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SelectFriendsDialogFragment.SelectFriendsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SelectFriendsDialogFragment.SelectFriendsDialogFragmentSubcomponent.Factory get() {
          return new SelectFriendsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.selectNearbyResortDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SelectNearbyResortDialogFragment.SelectNearbyResortDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SelectNearbyResortDialogFragment.SelectNearbyResortDialogFragmentSubcomponent.Factory get() {
          return new SelectNearbyResortDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // A provider field that is not put into the map returned by
      // mapOfClassOfAndProviderOfAndroidInjectorFactoryOf is never consulted by
      // dispatchingAndroidInjectorOfObject. Adding a fragment type therefore takes three steps: a
      // field, an assignment here, and a map entry.
      this.selectConditionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SelectConditionsDialogFragment.SelectConditionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SelectConditionsDialogFragment.SelectConditionsDialogFragmentSubcomponent.Factory get() {
          return new SelectConditionsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.timelineFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_TimelineFragment.TimelineFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_TimelineFragment.TimelineFragmentSubcomponent.Factory get() {
          return new TimelineFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.timelineOptionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent.Factory get() {
          return new TimelineOptionsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.friendsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent.Factory get() {
          // Providers can be called any number of times. Each call allocates a new
          // FriendsFragmentSubcomponentFactory, and no state carries over from one call to the
          // next.
          return new FriendsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.premiumUpsellDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent.Factory get() {
          // The premium upsell dialog's factory is built exactly like the plain fragments'
          // factories. Nothing in this provider changes based on the kind of screen it serves.
          return new PremiumUpsellDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.manageGroupsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent.Factory get() {
          return new ManageGroupsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.welcomeDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent.Factory get() {
          // After this final assignment, initialize returns with none of the provider fields left
          // null. This holds because each declared field is assigned exactly once above.
          return new WelcomeDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }

  }
}
