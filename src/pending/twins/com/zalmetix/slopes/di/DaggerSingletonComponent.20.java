/*
 * Supplies each of several Android fragments with its dependencies through one nested subcomponent
 * per fragment type. Each subcomponent keeps references to the app-wide singleton component and to
 * the main activity subcomponent. Its constructor stores those two references first and then calls
 * initialize, which builds view-model factory providers out of the singleton's providers. Each
 * later inject call sets the fragment's fields through static members-injector methods: first the
 * shared base-fragment members, then the fragment's own view-model factory. Every dependency
 * reaches a fragment through a Provider held by the singleton component, so nothing is resolved
 * until initialize or inject runs.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel;
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.manage.EditProfileViewModel;
import com.zalmetix.slopes.ui.account.manage.EditProfileViewModel_Factory;
import com.zalmetix.slopes.ui.account.manage.EditProfileViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment;
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.manage.ManageAccountViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageAccountViewModel_Factory;
import com.zalmetix.slopes.ui.account.manage.ManageAccountViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsViewModel_Factory;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.record.CompleteRecordingDialogFragment;
import com.zalmetix.slopes.ui.record.CompleteRecordingDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.record.CompleteRecordingViewModel;
import com.zalmetix.slopes.ui.record.CompleteRecordingViewModel_Factory;
import com.zalmetix.slopes.ui.record.CompleteRecordingViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.ui.record.RecordViewModel;
import com.zalmetix.slopes.ui.record.RecordViewModel_Factory;
import com.zalmetix.slopes.ui.record.RecordViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Outer holder for the nested subcomponent classes; each one below follows the same constructor,
 * initialize and inject sequence, differing only in which singleton providers its view models draw
 * on.
 */
public final class DaggerSingletonComponent {

    /**
     * Subcomponent for the delete-account fragment: injection sets the four base-fragment members
     * and then the view-model factory, the same as the other fragment subcomponents in this class.
     */
    private static final class DeleteAccountFragmentSubcomponentImpl implements MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent {
        /**
         * Parent singleton component, the source of the UI coordinator, analytics, support-helper
         * and view-model dependencies read during injection.
         */
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * Parent activity subcomponent, used only to obtain the dispatching injector that child
         * fragments are injected through.
         */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /**
         * Supplies the view-model factory handed to the fragment; it is dereferenced with get() at
         * injection time, so it must hold a value before inject runs.
         */
        Provider<DeleteAccountViewModel.Factory> factoryProvider;

        /**
         * Fills the fragment's members in place and returns the same instance; the four base
         * members come from the parent components and the last one comes from this subcomponent.
         */
        private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
            // The child-fragment injector comes from the activity subcomponent, so fragments
            // nested inside this one are injected in the activity's scope rather than through this
            // subcomponent.
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            // Each get() runs once per injection; this subcomponent caches nothing, so whether
            // fragments share an instance depends entirely on how the singleton's provider is
            // scoped.
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            // The view-model factory is set after the base members, so a fragment never holds a
            // factory while its base members are still unset.
            DeleteAccountFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the change-password fragment, whose view model needs only the account
     * facade.
     */
    private static final class ChangePasswordFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ChangePasswordFragment.ChangePasswordFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final ChangePasswordFragmentSubcomponentImpl changePasswordFragmentSubcomponentImpl = this;

        /**
         * Provider built over the view model's constructor dependencies; it is kept as a field
         * because the next step of initialize wraps it.
         */
        ChangePasswordViewModel_Factory changePasswordViewModelProvider;

        /**
         * Exposes the view model as a Factory interface rather than as an instance, so the
         * fragment receives a factory and builds the view model itself later.
         */
        Provider<ChangePasswordViewModel.Factory> factoryProvider;

        /**
         * Both parent references are assigned before initialize runs, because initialize reads
         * singletonComponentImpl; reversing the order would hand null to the view-model factory.
         */
        ChangePasswordFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ChangePasswordFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            // The fragment argument is passed along, but initialize reads nothing from it; the
            // providers built there depend only on the singleton component.
            initialize(fragment);
        }

        @Override
        public void inject(ChangePasswordFragment fragment) {
            injectChangePasswordFragment(fragment);
        }

        /**
         * Two dependent steps: the first assignment builds the view-model provider and the second
         * wraps it, so swapping them would wrap a null field.
         */
        private void initialize(final ChangePasswordFragment fragment) {
            // Passes the provider itself rather than a resolved value, so the account facade is
            // only looked up when a view model is created.
            this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
            this.factoryProvider = ChangePasswordViewModel_Factory_Impl.createFactoryProvider(changePasswordViewModelProvider);
        }

        /**
         * Same sequence as the other fragment subcomponents: the four base members, then this
         * fragment's view-model factory taken from factoryProvider.
         */
        private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            ChangePasswordFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the edit-profile fragment, whose view model draws on the user store, the
     * account facade and a logging HTTP client.
     */
    private static final class EditProfileFragmentSubcomponentImpl implements MainActivityFragmentBuilder_EditProfileFragment.EditProfileFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final EditProfileFragmentSubcomponentImpl editProfileFragmentSubcomponentImpl = this;

        /**
         * Provider over the edit-profile view model's three constructor dependencies; it is
         * wrapped into factoryProvider during initialize.
         */
        EditProfileViewModel_Factory editProfileViewModelProvider;

        Provider<EditProfileViewModel.Factory> factoryProvider;

        /**
         * Stores the parent components before initialize, because the providers created there are
         * read from singletonComponentImpl.
         */
        EditProfileFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, EditProfileFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(EditProfileFragment fragment) {
            injectEditProfileFragment(fragment);
        }

        /**
         * Builds the view-model provider first, then the Factory provider that wraps it; the
         * fragment parameter goes unused.
         */
        private void initialize(final EditProfileFragment fragment) {
            // The three providers are passed positionally, so their order has to match the create
            // method's parameter order: user store, account facade, then HTTP client.
            this.editProfileViewModelProvider = EditProfileViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideLoggingOkHttpClientProvider);
            this.factoryProvider = EditProfileViewModel_Factory_Impl.createFactoryProvider(editProfileViewModelProvider);
        }

        /**
         * The base members come first and the edit-profile view-model factory last, matching every
         * other fragment subcomponent in this class.
         */
        private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            EditProfileFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the manage-friends fragment, whose view model uses the user store, the
     * friend facade and the account facade.
     */
    private static final class ManageFriendsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ManageFriendsFragment.ManageFriendsFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final ManageFriendsFragmentSubcomponentImpl manageFriendsFragmentSubcomponentImpl = this;

        /**
         * Provider over the manage-friends view model's dependencies; it only becomes usable by
         * the fragment once wrapped into factoryProvider.
         */
        ManageFriendsViewModel_Factory manageFriendsViewModelProvider;

        Provider<ManageFriendsViewModel.Factory> factoryProvider;

        /**
         * Parent references are assigned before initialize, because initialize pulls three
         * providers from the singleton component.
         */
        ManageFriendsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ManageFriendsFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(ManageFriendsFragment fragment) {
            injectManageFriendsFragment(fragment);
        }

        /**
         * Order matters here: factoryProvider wraps manageFriendsViewModelProvider, so that field
         * has to be assigned first.
         */
        private void initialize(final ManageFriendsFragment fragment) {
            // Positional arguments follow the create method's order: user store, friend facade,
            // account facade.
            this.manageFriendsViewModelProvider = ManageFriendsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideAccountFacadeProvider);
            this.factoryProvider = ManageFriendsViewModel_Factory_Impl.createFactoryProvider(manageFriendsViewModelProvider);
        }

        /**
         * Injects the shared base members and then the manage-friends view-model factory,
         * returning the same fragment instance.
         */
        private ManageFriendsFragment injectManageFriendsFragment(ManageFriendsFragment instance) {
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            ManageFriendsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the manage-account fragment, whose view model uses the user store and the
     * account facade.
     */
    private static final class ManageAccountFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ManageAccountFragment.ManageAccountFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final ManageAccountFragmentSubcomponentImpl manageAccountFragmentSubcomponentImpl = this;

        /**
         * Provider over the manage-account view model's two dependencies; it is wrapped into
         * factoryProvider during initialize.
         */
        ManageAccountViewModel_Factory manageAccountViewModelProvider;

        Provider<ManageAccountViewModel.Factory> factoryProvider;

        /**
         * Parent references are set before initialize, because initialize reads
         * singletonComponentImpl's providers.
         */
        ManageAccountFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ManageAccountFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(ManageAccountFragment fragment) {
            injectManageAccountFragment(fragment);
        }

        /**
         * Builds the view-model provider and then wraps it as a Factory provider; the fragment
         * parameter is not read.
         */
        private void initialize(final ManageAccountFragment fragment) {
            this.manageAccountViewModelProvider = ManageAccountViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider);
            this.factoryProvider = ManageAccountViewModel_Factory_Impl.createFactoryProvider(manageAccountViewModelProvider);
        }

        /**
         * Base members from the parent components first, then the manage-account view-model
         * factory.
         */
        private ManageAccountFragment injectManageAccountFragment(ManageAccountFragment instance) {
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            ManageAccountFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the forgot-password fragment, which like change-password depends only on
     * the account facade.
     */
    private static final class ForgotPasswordFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final ForgotPasswordFragmentSubcomponentImpl forgotPasswordFragmentSubcomponentImpl = this;

        /**
         * Provider over the forgot-password view model's single dependency; it is wrapped into
         * factoryProvider.
         */
        ForgotPasswordViewModel_Factory forgotPasswordViewModelProvider;

        Provider<ForgotPasswordViewModel.Factory> factoryProvider;

        /**
         * Parent references are assigned before initialize, which dereferences
         * singletonComponentImpl.
         */
        ForgotPasswordFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ForgotPasswordFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(ForgotPasswordFragment fragment) {
            injectForgotPasswordFragment(fragment);
        }

        /**
         * Creates the view-model provider first, because the Factory provider on the next line
         * wraps it.
         */
        private void initialize(final ForgotPasswordFragment fragment) {
            this.forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
            this.factoryProvider = ForgotPasswordViewModel_Factory_Impl.createFactoryProvider(forgotPasswordViewModelProvider);
        }

        /**
         * Same injection sequence as the other fragment subcomponents, ending with the
         * forgot-password view-model factory.
         */
        private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
            DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            ForgotPasswordFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the complete-recording dialog, whose view model uses the activity facade
     * and the sync manager; its injection sets one more member than the plain fragment
     * subcomponents do.
     */
    private static final class CompleteRecordingDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_CompleteRecordingDialogFragment.CompleteRecordingDialogFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final CompleteRecordingDialogFragmentSubcomponentImpl completeRecordingDialogFragmentSubcomponentImpl = this;

        /**
         * Provider over the complete-recording view model's two dependencies; it is wrapped into
         * factoryProvider.
         */
        CompleteRecordingViewModel_Factory completeRecordingViewModelProvider;

        Provider<CompleteRecordingViewModel.Factory> factoryProvider;

        /**
         * Parent references are stored before initialize, which reads the activity-facade and
         * sync-manager providers from singletonComponentImpl.
         */
        CompleteRecordingDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, CompleteRecordingDialogFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(CompleteRecordingDialogFragment fragment) {
            injectCompleteRecordingDialogFragment(fragment);
        }

        /**
         * Builds the view-model provider and then its Factory wrapper, in that order.
         */
        private void initialize(final CompleteRecordingDialogFragment fragment) {
            this.completeRecordingViewModelProvider = CompleteRecordingViewModel_Factory.create(singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideSyncManagerProvider);
            this.factoryProvider = CompleteRecordingViewModel_Factory_Impl.createFactoryProvider(completeRecordingViewModelProvider);
        }

        /**
         * Injects the base members, the view-model factory and then the settings object, and
         * returns the same dialog instance.
         */
        private CompleteRecordingDialogFragment injectCompleteRecordingDialogFragment(CompleteRecordingDialogFragment instance) {
            // Uses the dialog-fragment members injector rather than the fragment one, because this
            // class derives from the dialog base type; the four base members match those of the
            // other subcomponents.
            DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
            DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
            DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
            CompleteRecordingDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
            // Only this subcomponent injects the settings object; it is fetched from the singleton
            // provider at each injection, after the view-model factory.
            CompleteRecordingDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the record fragment, which prepares two view-model factories: one for
     * recording and one for map search.
     */
    private static final class RecordFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private final RecordFragmentSubcomponentImpl recordFragmentSubcomponentImpl = this;

        /**
         * Provider over the record view model's dependencies; it is wrapped into factoryProvider.
         */
        RecordViewModel_Factory recordViewModelProvider;

        Provider<RecordViewModel.Factory> factoryProvider;

        /**
         * Provider over the map-search view model's dependencies; it is wrapped into
         * factoryProvider2.
         */
        MapSearchViewModel_Factory mapSearchViewModelProvider;

        /**
         * Second factory provider, for the map-search view model; the numeric suffix only keeps
         * its name from clashing with the record view model's factoryProvider.
         */
        Provider<MapSearchViewModel.Factory> factoryProvider2;

        /**
         * Parent references are assigned before initialize, which reads more than a dozen
         * singleton providers.
         */
        RecordFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, RecordFragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

            initialize(fragment);
        }

        @Override
        public void inject(RecordFragment fragment) {
            injectRecordFragment(fragment);
        }

        /**
         * Builds two independent pairs: the record view-model provider with its Factory wrapper,
         * then the map-search pair; within each pair the provider has to exist before it is
         * wrapped.
         */
        private void initialize(final RecordFragment fragment) {
            // Ten providers are passed in positional order. The analytics-manager provider also
            // feeds base-member injection elsewhere, and the settings provider also reaches the
            // complete-recording dialog.
            this.recordViewModelProvider = RecordViewModel_Factory.create(singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideActivityTypeManagerProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideAltitudeOffsetManagerProvider, singletonComponentImpl.provideNearbyResortManagerProvider, singletonComponentImpl.providePassActivatorProvider);
            this.factoryProvider = RecordViewModel_Factory_Impl.createFactoryProvider(recordViewModelProvider);
            // The beacon-plugin provider is shared with the record view model above; the two view
            // models receive the same Provider object, and what each get() returns depends on that
            // provider.
            this.mapSearchViewModelProvider = MapSearchViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideMapboxTileStoreProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideResortServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
            this.factoryProvider2 = MapSearchViewModel_Factory_Impl.createFactoryProvider(mapSearchViewModelProvider);
        }
    }
}
