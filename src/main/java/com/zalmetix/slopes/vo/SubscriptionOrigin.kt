/*
 * Enumerates where a subscription came from, with NONE available.
 */
package com.zalmetix.slopes.vo

enum class SubscriptionOrigin {
	NONE,
	OTHER,
	APPLE,
	WEB,
	GOOGLE
}
