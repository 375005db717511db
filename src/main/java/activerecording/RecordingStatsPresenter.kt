package activerecording

/**
 * The record screen's slot for a stats panel presenter (RecordFragment.statsPresenter); the active
 * recording's stats are shown by its ActiveRecordingUiManager, so the slot stays empty.
 */
class RecordingStatsPresenter
