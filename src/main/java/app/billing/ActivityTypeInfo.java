package app.billing;

/** Marker argument that picks NamedThreadFactory's kind 0 (threads named "PlayBillingLibrary-N"). */
public final class ActivityTypeInfo {
}
