/*
 * Function used by a simulated location manager, where kind chooses the action. Kinds 0 and 1 both
 * advance playback by emitting the next location. Any other kind treats its argument as a
 * Throwable and logs a playback-failure error under the manager's tag. Every kind returns Unit.
 */
package app.altitude;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger3;

import com.google.android.libraries.places.internal.a_2;

public final class SimulationListener implements Function1 {
    public final int kind;
    public final SimulatedLocationManager simulation;

    public SimulationListener(SimulatedLocationManager simulatedLocationManager, int i) {
        this.kind = i;
        this.simulation = simulatedLocationManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        SimulatedLocationManager simulatedLocationManager = this.simulation;
        switch (i) {
            case 0:
                simulatedLocationManager.emitNextLocation();
                return unit;
            case 1:
                simulatedLocationManager.emitNextLocation();
                return unit;
            default:
                // The argument is cast unchecked, so the error kind expects only Throwable input.
                Throwable th = (Throwable) obj;
                Logger3.logger.error(th, a_2.j(simulatedLocationManager.tag, ": Real-time simulated playback failed"));
                return unit;
        }
    }
}
