package types

/** The kind of a timeline action the editor inserts: the model's action type. */
typealias ActivityType = com.zalmetix.slopes.vo.ActionType
