/*
 * Adds builder-style functions to Epoxy's ModelCollector, so each model can be created, set up
 * through the initializer lambda and added to the collector in one call.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.integrationHeaderItem(modelInitializer: IntegrationHeaderItem_.() -> Unit) {
    add(IntegrationHeaderItem_().apply(modelInitializer))
}
fun ModelCollector.slopesBackupHeaderItem(modelInitializer: SlopesBackupHeaderItem_.() -> Unit) {
    add(SlopesBackupHeaderItem_().apply(modelInitializer))
}
fun ModelCollector.slopesBackupInfoItem(modelInitializer: SlopesBackupInfoItem_.() -> Unit) {
    add(SlopesBackupInfoItem_().apply(modelInitializer))
}
