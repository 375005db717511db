/*
 * Registers Dagger Android injectors for two activities, so each can be injected through a
 * generated subcomponent.
 */
package com.zalmetix.slopes.di

import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

	/**
	 * Fragment injectors from MainActivityFragmentBuilder are installed only in the main
	 * activity's subcomponent.
	 */
	@ContributesAndroidInjector(modules = [MainActivityFragmentBuilder::class])
	abstract fun contributeMainActivity(): MainActivity

	@ContributesAndroidInjector
	abstract fun contributeHealthPermissionsRationaleActivity(): HealthPermissionsRationaleActivity

}
