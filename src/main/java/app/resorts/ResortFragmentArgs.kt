/*
 * Rebuilds the resort screen's arguments from a Bundle, reading each key by name and applying the
 * same defaults the data class documents. Only resortId is mandatory; every other key falls back
 * when absent.
 */
package app.resorts

import android.os.Bundle
import app.callbacks.NavArgs

/**
 * Holds the resort screen's navigation arguments; resortId is required, resortSlug defaults to "",
 * the feature fields default to null and showNorvavex to false.
 */
data class ResortFragmentArgs(val resortId: String, val resortSlug: String, val featureType: String?, val featureId: String?, val showNorvavex: Boolean = false) : NavArgs {
    
    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle) : ResortFragmentArgs {
            // Sets this class's loader on the bundle before any read, so values that need class
            // loading unparcel with it.
            bundle.classLoader = ResortFragmentArgs::class.java.classLoader
            
            val __resortId : String?
            if (bundle.containsKey("resortId")) {
                __resortId = bundle.getString("resortId")
                if (__resortId == null) {
                    throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
            }
            
            val __resortSlug : String?
            if (bundle.containsKey("resortSlug")) {
                __resortSlug = bundle.getString("resortSlug")
                // A resortSlug that is present but null is rejected, unlike an absent key, which
                // yields the empty string.
                if (__resortSlug == null) {
                    throw IllegalArgumentException("Argument \"resortSlug\" is marked as non-null but was passed a null value.")
                }
            } else {
                __resortSlug = ""
            }
            
            val __featureType : String?
            if (bundle.containsKey("featureType")) {
                // The feature fields stay nullable, so a key that is present with a null value
                // passes through as null.
                __featureType = bundle.getString("featureType")
            } else {
                __featureType = null
            }
            
            val __featureId : String?
            if (bundle.containsKey("featureId")) {
                __featureId = bundle.getString("featureId")
            } else {
                __featureId = null
            }
            
            val __showNorvavex : Boolean
            if (bundle.containsKey("showNorvavex")) {
                // getBoolean returns false if the stored value is not a boolean.
                __showNorvavex = bundle.getBoolean("showNorvavex")
            } else {
                __showNorvavex = false
            }
            return ResortFragmentArgs(__resortId, __resortSlug, __featureType, __featureId, __showNorvavex)
        }
    }
}
