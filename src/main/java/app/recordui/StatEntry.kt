package app.recordui

// One item of a StatsSection; its callers name no member of it.
interface StatEntry
