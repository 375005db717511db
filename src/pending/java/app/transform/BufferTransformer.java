/*
 * Contract for turning one SimulatedLocationManager into another, given a DemService.
 */
package app.transform;

import app.services.DemService;

import app.location.SimulatedLocationManager;

public interface BufferTransformer {
    SimulatedLocationManager transform(SimulatedLocationManager buffer, DemService info);
}
