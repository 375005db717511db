package sos

/**
 * The SOS manager under the name the sos.* model's callers use: ManagerFactory kind 1 builds it
 * with the same eight arguments ServiceFactory kind 1 gives [app.sos.SosManager].
 */
typealias SosFollowUpManager = app.sos.SosManager
