/*
 * Dagger module interface that only includes AssistedInject_AppAssistedModule's bindings.
 */
package com.zalmetix.slopes.di

import dagger.Module

@Module(includes = [AssistedInject_AppAssistedModule::class])
interface AppAssistedModule
