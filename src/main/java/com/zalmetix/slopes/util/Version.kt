package com.zalmetix.slopes.util

/** An app version (major.minor.patch), under the name the release-notes classes of com.zalmetix.slopes use. */
typealias Version = app.util7.AppVersion
