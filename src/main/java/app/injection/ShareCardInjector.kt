package app.injection

import app.sharecard.ShareCardBaseFragment
import dagger.android.AndroidInjector

/**
 * The summaries' share sheet's cards (app.share.ShareDialogFragment's pager: app.map.share's map
 * cards and app.friendshare's friend card, all ShareCardBaseFragment): the base fragment's members,
 * the settings and the language manager. Their map view model has no factory to hand.
 */
class ShareCardInjector(val component: SlopesComponent, val module: AppInjectorComponent) : di.Injector<Any> {

    override fun injectMembers(instance: Any?) {
        val f = instance as ShareCardBaseFragment
        f.childFragmentInjector = module.createInjectorMap()
        f.uiCoordinator = component.eventBusHolder.get()
        f.analyticsManager = component.analyticsProvider.get()
        f.supportHelper = component.supportHelperProvider.get()
        f.slopesSettings = component.appPreferencesProvider.get()
        f.languageManager = app.model2.LanguageManager(component.application)
    }

    /** What the activity's table hands out for each of those cards: a new injector per fragment. */
    class Factory(val component: SlopesComponent, val module: AppInjectorComponent) : Da.a_2 {
        override fun a(instance: Any?): AndroidInjector<Any?> = ShareCardInjector(component, module)
    }
}
