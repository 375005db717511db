package app.filter;

import di.provider.Provider;

/**
 * Wraps one Provider, and the worker factory calls get on it each time it creates a
 * worker.
 */
public final class ProviderHolder {
   public final Provider provider;

   public ProviderHolder(Provider provider) {
      this.provider = provider;
   }
}
