/*
 * Dagger module interface that only includes AssistedInject_SyncAssistedModule's bindings.
 */
package com.zalmetix.slopes.di

import dagger.Module

@Module(includes = [AssistedInject_SyncAssistedModule::class])
interface SyncAssistedModule
