package app.model

/** The sport of an activity; one enum serves both package names. */
typealias Sport = com.zalmetix.slopes.vo.SportType

/** The equipment of an activity; one enum serves both package names. */
typealias EquipmentType = com.zalmetix.slopes.vo.EquipmentType
