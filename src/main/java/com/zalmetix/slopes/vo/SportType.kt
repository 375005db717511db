/*
 * Lists the sport types, each with a fixed integer raw value exposed through RawRepresentable, and
 * maps each one to the equipment types it allows. The when in getAllowedEquipmentTypes has no else
 * branch, so adding a constant forces a new branch. Every branch returns a non-empty list, and its
 * first entry becomes the default equipment, so list order matters.
 */
package com.zalmetix.slopes.vo

enum class SportType(override val rawValue: Int) : RawRepresentable<Int> {
    UNKNOWN(-1),
    OTHER(0),
    SNOW_DOWNHILL(1),
    SNOW_BACKCOUNTRY(2),
    SNOW_XC(3),
    SNOW_CAT(4),
    SNOW_SHOE(5),
    SNOW_DOGSLED(6),

    CYCLE_DOWNHILL(50),
    CYCLE(51)
    ;

    fun getAllowedEquipmentTypes(): List<EquipmentType> = when (this) {
        SNOW_DOWNHILL -> listOf(
            EquipmentType.SKIS,
            EquipmentType.SNOWBOARD,
            EquipmentType.TELEMARK,
            EquipmentType.MONOSKI,
            EquipmentType.SITSKI,
            EquipmentType.SNOWBIKE,
            EquipmentType.OTHER
        )
        SNOW_BACKCOUNTRY, SNOW_CAT -> listOf(
            EquipmentType.SKIS,
            EquipmentType.SNOWBOARD,
            EquipmentType.SPLITBOARD,
            EquipmentType.OTHER
        )
        SNOW_XC -> listOf(
            EquipmentType.SKIS
        )
        SNOW_SHOE,
        SNOW_DOGSLED -> listOf(
            EquipmentType.OTHER
        )
        CYCLE,
        CYCLE_DOWNHILL -> listOf(
            EquipmentType.BIKE,
            EquipmentType.OTHER
        )
        UNKNOWN,
        OTHER -> listOf(
            EquipmentType.OTHER
        )
    }

    /**
     * Takes the first allowed type: SNOW_DOWNHILL gives SKIS, CYCLE gives BIKE, and SNOW_SHOE
     * gives OTHER.
     */
    fun getDefaultEquipmentType(): EquipmentType = getAllowedEquipmentTypes().firstOrNull() ?: EquipmentType.UNKNOWN

    companion object {
        /**
         * OTHER appears in both seasonal lists, while SNOW_XC, SNOW_CAT, SNOW_SHOE and
         * SNOW_DOGSLED appear in neither.
         */
        val winterSports = listOf(
            SNOW_DOWNHILL,
            SNOW_BACKCOUNTRY,
            OTHER
        )

        val summerSports = listOf(
            CYCLE_DOWNHILL,
            CYCLE,
            OTHER
        )
    }
}
