package com.zalmetix.slopes.ui.share.type

/** The share card types under the name the share screen's files use. */
typealias ShareCardType = app.share.ui.ShareCardType
