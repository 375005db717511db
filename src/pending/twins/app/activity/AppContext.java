/*
 * Static helpers that fill in defaulted arguments and forward to ResortRepository, casting the
 * AppContext they receive. Passing an AppContext that is not a ResortRepository throws
 * ClassCastException.
 */
package app.activity;

import java.util.List;

public interface AppContext {

    // Fills in the default module scopes and flag for the bits set in the mask.
    static Object syncResorts(AppContext appContext, List resortIds, List moduleScopes, boolean includeUnpublished, xb.c_2 continuation, int i2) {
        // The 2 bit swaps in the four default scopes and the 4 bit forces includeUnpublished to
        // false, while the 1 bit is never read; a mask of 6 applies both defaults.
        if ((i2 & 2) != 0) {
            moduleScopes = sb.p_2.listOf(new CollectiveRepository[] {CollectiveRepository.WEBSITE, CollectiveRepository.MAPS, CollectiveRepository.SIBLINGS, CollectiveRepository.COLLECTIVES});
        }
        if ((i2 & 4) != 0) {
            includeUnpublished = false;
        }
        return ((ResortRepository) appContext).syncResorts(resortIds, moduleScopes, includeUnpublished, continuation);
    }

    // Fills in the default module scopes for the bits set in the mask.
    static Object syncResort(AppContext appContext, String resortId, List moduleScopes, kotlin.coroutines.Continuation completion, int defaultValue) {
        if ((defaultValue & 2) != 0) {
            moduleScopes = sb.p_2.listOf(new CollectiveRepository[] {CollectiveRepository.WEBSITE, CollectiveRepository.MAPS, CollectiveRepository.SIBLINGS, CollectiveRepository.COLLECTIVES});
        }
        // Here the flag comes only from the mask: the 4 bit set gives false and a clear bit gives
        // true, so a mask of 2 sends true.
        boolean includeUnpublished = (defaultValue & 4) == 0;
        return ((ResortRepository) appContext).syncResort(resortId, moduleScopes, includeUnpublished, completion);
    }

    static Object lookupDefault(AppContext appContext, String resortId, xb.i_2 completion) {
        // The second argument is always an empty list here.
        return ((ResortRepository) appContext).getResortIfFresh(resortId, sb.p_2.emptyList(), completion);
    }
}
