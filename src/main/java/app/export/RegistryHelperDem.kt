package app.export

import app.recording.RegistryHelper
import terrain.DemService

/** The elevation service the (store, demService) constructor keeps in [RegistryHelper.secondary]. */
internal val RegistryHelper.demService: DemService
    get() = secondary as DemService
