/*
 * Passes each checked-state change of an Android CompoundButton to MapGeofencingConsent as the
 * user's consent, handing over the stored LogConfig with it.
 */
package app.ui.consent;

import app.logging.LogConfig;

import android.widget.CompoundButton;

import com.mapbox.maps.geofencing.MapGeofencingConsent;

public final class ConsentToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MapGeofencingConsent consent;

    public final LogConfig listener;

    public ConsentToggleListener(MapGeofencingConsent consent, LogConfig listener) {
        this.consent = consent;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        // The checked state is passed through unchanged: checked gives consent and unchecked
        // withdraws it.
        this.consent.setUserConsent(value, this.listener);
    }
}
