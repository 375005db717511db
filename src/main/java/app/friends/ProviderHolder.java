/*
 * Carries a single ResortRepository reference in a final field set at construction.
 */
package app.friends;

import app.offline.ResortRepository;

public final class ProviderHolder {
   public final ResortRepository provider;

   public ProviderHolder(ResortRepository provider) {
      this.provider = provider;
   }
}
