/*
 * Interface that extends NearbyResortResolverProvider and adds no members of its own.
 */
package di;

import providers.NearbyResortResolverProvider;

public interface LazyProvider extends NearbyResortResolverProvider {
}
