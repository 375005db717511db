package com.zalmetix.slopes.ui.friends

/** The compare-with-a-friend values (one participant, one stat), under the names the share cards use. */
typealias IxdaRiaStat = app.friends.IxdaRiaStat
typealias IxdaRiaStatTypes = app.friends.IxdaRiaStatTypes
