// The logbook summary's dependencies as ModelHolder holds them; no member is read through this type.
package com.zalmetix.slopes.ui.logbook.summary

interface LogbookSummaryDeps
