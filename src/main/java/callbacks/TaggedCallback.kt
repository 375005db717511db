package callbacks

/**
 * A callback that hands its [owner] to the dispatcher that runs it; [kind] says which. Kind 4: the
 * summary fitness card's go-to-timeline click, [owner] is the SummaryFragment (ClickDispatcher
 * kind 21 opens its timeline).
 */
class TaggedCallback(val kind: Int, val owner: Any)
