package com.zalmetix.slopes.ui.account.family

import com.airbnb.epoxy.ModelCollector

/** A [ModelCollector] DSL builder for the FamilyMemberItem model. */
inline fun ModelCollector.familyMemberItem(modelInitializer: FamilyMemberItem_.() -> Unit) {
    add(FamilyMemberItem_().apply { modelInitializer() })
}
