/*
 * Hands Dagger the TikXml instance built by DataModule.provideTikXml, which takes no dependencies.
 * get calls the module on every request and throws if the module returns null.
 */
package com.zalmetix.slopes.di;

import com.tickaroo.tikxml.TikXml;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideTikXmlFactory implements Factory<TikXml> {
  private final DataModule module;

  public DataModule_ProvideTikXmlFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TikXml get() {
    return provideTikXml(module);
  }

  public static DataModule_ProvideTikXmlFactory create(DataModule module) {
    return new DataModule_ProvideTikXmlFactory(module);
  }

  public static TikXml provideTikXml(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTikXml());
  }
}
