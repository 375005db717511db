package com.melvinia.common.lifecycle

/** One event a reducer sent to view logic. */
class Event<out T>(val content: T)
