/*
 * Exposes four static functions that return strings computed in native code; the companion's init
 * loads native-lib before any of them can run.
 */
package com.zalmetix.slopes

abstract class KeyHelper {
    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        @JvmStatic
        external fun mapbox(): String

        @JvmStatic
        external fun cottonBureau(): String

        @JvmStatic
        external fun googleServerClient(): String

        @JvmStatic
        external fun melviniaBeacon(): String
    }
}
