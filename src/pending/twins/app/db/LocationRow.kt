/*
 * Binds one location record's values to the numbered parameters of a SqlPreparedStatement. The
 * private constructor stores the values plus a mode. The two public constructors set that mode to
 * 0 or 1, and each takes its parameters in a different order. When invoked, the mode picks one of
 * two index layouts, and each layout covers indexes 0 through 57. Typed values are encoded through
 * database.adapters, a few indexes get constants, and three index pairs are handed to
 * ValueHelpers.bindStringAndBoolean together. Because the class implements Function1, an instance
 * can be passed wherever a (SqlPreparedStatement) -> Unit binder is expected.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import app.records.ResortRegion
import app.view.ValueHelpers
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

/**
 * Holds no mutable state, so one instance binds the same values each time it is invoked. Only the
 * two public constructors below reach this private one, so mode is always 0 or 1.
 */
public class LocationRow private constructor(
  private val mode: Int,
  public val `database`: LocationDatabase,
  public val localizedNames: LocalizedNames?,
  public val locationKey: String?,
  public val sourceKey: String?,
  public val displayName: String?,
  public val shortName: String?,
  public val parentKey: String?,
  public val latitude: Double,
  public val longitude: Double,
  public val countryName: String?,
  public val englishName: String?,
  public val nativeName: String?,
  public val adminName: String?,
  public val regionName: String?,
  public val elevation: Long?,
  public val population: Long?,
  public val rankValue: Long?,
  public val priorityLevel: Long?,
  public val utcOffset: Long?,
  public val scoreOne: Double?,
  public val scoreTwo: Double?,
  public val scoreThree: Double?,
  public val scoreFour: Double?,
  public val scoreFive: Double?,
  public val scoreSix: Double?,
  public val scoreSeven: Double?,
  public val scoreEight: Double?,
  public val scoreNine: Double?,
  public val timeZoneId: String?,
  public val observedAt: Instant?,
  public val tagsOne: List<String>?,
  public val tagsTwo: List<String>?,
  public val tagsThree: List<String>?,
  public val tagsFour: List<String>?,
  public val categoryName: String?,
  public val aliases: List<String>?,
  public val slugName: String?,
  public val keywords: List<String>?,
  public val flagOne: Boolean,
  public val geoPoint: ResortRegion?,
  public val flagTwo: Boolean,
  public val labels: List<String>?,
  public val groupName: String?,
  public val codeOne: String?,
  public val codeTwo: String?,
  public val codeThree: String?,
  public val flagThree: Boolean,
  public val flagFour: Boolean,
  public val flagFive: Boolean,
  public val flagSix: Boolean,
  public val status: FeatureStatus?,
  public val updatedAt: Instant?,
  public val extraTags: List<String>?,
  public val remark: String?
) : Function1<SqlPreparedStatement, Unit> {
  // Builds a mode-0 binder, whose layout puts localizedNames at index 0 and remark at index 57.
  // Its first parameter is the database, and that leading type keeps its signature apart from the
  // mode-1 overload.
  public constructor(
    database: LocationDatabase,
    localizedNames: LocalizedNames?,
    locationKey: String?,
    sourceKey: String?,
    displayName: String?,
    shortName: String?,
    parentKey: String?,
    latitude: Double,
    longitude: Double,
    countryName: String?,
    englishName: String?,
    nativeName: String?,
    adminName: String?,
    regionName: String?,
    elevation: Long?,
    population: Long?,
    rankValue: Long?,
    priorityLevel: Long?,
    utcOffset: Long?,
    scoreOne: Double?,
    scoreTwo: Double?,
    scoreThree: Double?,
    scoreFour: Double?,
    scoreFive: Double?,
    scoreSix: Double?,
    scoreSeven: Double?,
    scoreEight: Double?,
    scoreNine: Double?,
    timeZoneId: String?,
    observedAt: Instant?,
    tagsOne: List<String>?,
    tagsTwo: List<String>?,
    tagsThree: List<String>?,
    tagsFour: List<String>?,
    categoryName: String?,
    aliases: List<String>?,
    slugName: String?,
    keywords: List<String>?,
    flagOne: Boolean,
    geoPoint: ResortRegion?,
    flagTwo: Boolean,
    labels: List<String>?,
    groupName: String?,
    codeOne: String?,
    codeTwo: String?,
    codeThree: String?,
    flagThree: Boolean,
    flagFour: Boolean,
    flagFive: Boolean,
    flagSix: Boolean,
    status: FeatureStatus?,
    updatedAt: Instant?,
    extraTags: List<String>?,
    remark: String?
  ) : this(0, database, localizedNames, locationKey, sourceKey, displayName, shortName, parentKey,
      latitude, longitude, countryName, englishName, nativeName, adminName, regionName, elevation,
      population, rankValue, priorityLevel, utcOffset, scoreOne, scoreTwo, scoreThree, scoreFour,
      scoreFive, scoreSix, scoreSeven, scoreEight, scoreNine, timeZoneId, observedAt, tagsOne,
      tagsTwo, tagsThree, tagsFour, categoryName, aliases, slugName, keywords, flagOne, geoPoint,
      flagTwo, labels, groupName, codeOne, codeTwo, codeThree, flagThree, flagFour, flagFive,
      flagSix, status, updatedAt, extraTags, remark)

  // Builds a mode-1 binder. The parameter order is not the stored-field order, so passing
  // arguments by position is easy to get wrong; named arguments keep each value on its field. In
  // this layout localizedNames moves to index 53 next to flagSix.
  public constructor(
    locationKey: String?,
    sourceKey: String?,
    displayName: String?,
    shortName: String?,
    parentKey: String?,
    countryName: String?,
    latitude: Double,
    longitude: Double,
    englishName: String?,
    nativeName: String?,
    adminName: String?,
    regionName: String?,
    timeZoneId: String?,
    elevation: Long?,
    population: Long?,
    rankValue: Long?,
    priorityLevel: Long?,
    utcOffset: Long?,
    scoreOne: Double?,
    scoreTwo: Double?,
    scoreThree: Double?,
    scoreFour: Double?,
    scoreFive: Double?,
    scoreSix: Double?,
    scoreSeven: Double?,
    scoreEight: Double?,
    scoreNine: Double?,
    categoryName: String?,
    observedAt: Instant?,
    tagsOne: List<String>?,
    tagsTwo: List<String>?,
    tagsThree: List<String>?,
    tagsFour: List<String>?,
    slugName: String?,
    aliases: List<String>?,
    groupName: String?,
    keywords: List<String>?,
    flagOne: Boolean,
    geoPoint: ResortRegion?,
    flagTwo: Boolean,
    database: LocationDatabase,
    labels: List<String>?,
    codeOne: String?,
    codeTwo: String?,
    codeThree: String?,
    remark: String?,
    flagThree: Boolean,
    flagFour: Boolean,
    flagFive: Boolean,
    localizedNames: LocalizedNames?,
    flagSix: Boolean,
    status: FeatureStatus?,
    updatedAt: Instant?,
    extraTags: List<String>?
  ) : this(1, database, localizedNames, locationKey, sourceKey, displayName, shortName, parentKey,
      latitude, longitude, countryName, englishName, nativeName, adminName, regionName, elevation,
      population, rankValue, priorityLevel, utcOffset, scoreOne, scoreTwo, scoreThree, scoreFour,
      scoreFive, scoreSix, scoreSeven, scoreEight, scoreNine, timeZoneId, observedAt, tagsOne,
      tagsTwo, tagsThree, tagsFour, categoryName, aliases, slugName, keywords, flagOne, geoPoint,
      flagTwo, labels, groupName, codeOne, codeTwo, codeThree, flagThree, flagFour, flagFive,
      flagSix, status, updatedAt, extraTags, remark)

  // Writes every value into cursor by zero-based index and returns nothing. Each index in one
  // branch must match the placeholder order of the statement this binder is used with.
  override fun invoke(cursor: SqlPreparedStatement) {
    val mode = mode
    // Both known modes share the local copies below, and the inner when then splits on the same
    // value.
    when(mode) {
      0, 1 -> {
        val database = database
        val locationKey = locationKey
        val sourceKey = sourceKey
        val displayName = displayName
        val shortName = shortName
        val parentKey = parentKey
        val latitude = latitude
        val longitude = longitude
        val countryName = countryName
        val englishName = englishName
        val nativeName = nativeName
        val adminName = adminName
        val regionName = regionName
        val elevation = elevation
        val population = population
        val rankValue = rankValue
        val priorityLevel = priorityLevel
        val utcOffset = utcOffset
        val scoreOne = scoreOne
        val scoreTwo = scoreTwo
        val scoreThree = scoreThree
        val scoreFour = scoreFour
        val scoreFive = scoreFive
        val scoreSix = scoreSix
        val scoreSeven = scoreSeven
        val scoreEight = scoreEight
        val scoreNine = scoreNine
        val timeZoneId = timeZoneId
        val observedAt = observedAt
        val tagsOne = tagsOne
        val tagsTwo = tagsTwo
        val tagsThree = tagsThree
        val tagsFour = tagsFour
        val categoryName = categoryName
        val aliases = aliases
        val slugName = slugName
        val keywords = keywords
        val flagOne = flagOne
        val geoPoint = geoPoint
        val flagTwo = flagTwo
        val labels = labels
        val groupName = groupName
        val codeOne = codeOne
        val codeTwo = codeTwo
        val codeThree = codeThree
        val flagThree = flagThree
        val flagFour = flagFour
        val flagFive = flagFive
        val status = status
        val updatedAt = updatedAt
        val extraTags = extraTags
        val remark = remark
        // The two branches bind the same fields in different positions. For example, countryName
        // goes to index 8 in mode 0 but to index 5 in mode 1, and timeZoneId goes to 27 versus 12.
        when(mode) {
          0 -> {
            // localizedNames is passed to its adapter as-is, so a null value reaches the adapter's
            // encode instead of being bound as SQL null here.
            cursor.bindString(0, database.adapters.localizedNamesAdapter.encode(localizedNames))
            cursor.bindString(1, locationKey)
            cursor.bindString(2, sourceKey)
            cursor.bindString(3, displayName)
            cursor.bindString(4, shortName)
            cursor.bindString(5, parentKey)
            cursor.bindDouble(6, latitude)
            cursor.bindDouble(7, longitude)
            cursor.bindString(8, countryName)
            cursor.bindString(9, englishName)
            cursor.bindString(10, nativeName)
            cursor.bindString(11, adminName)
            cursor.bindString(12, regionName)
            cursor.bindLong(13, elevation)
            cursor.bindLong(14, population)
            cursor.bindLong(15, rankValue)
            cursor.bindLong(16, priorityLevel)
            cursor.bindLong(17, utcOffset)
            cursor.bindDouble(18, scoreOne)
            cursor.bindDouble(19, scoreTwo)
            cursor.bindDouble(20, scoreThree)
            cursor.bindDouble(21, scoreFour)
            cursor.bindDouble(22, scoreFive)
            cursor.bindDouble(23, scoreSix)
            cursor.bindDouble(24, scoreSeven)
            cursor.bindDouble(25, scoreEight)
            cursor.bindDouble(26, scoreNine)
            cursor.bindString(27, timeZoneId)
            // The instant is encoded by the adapter and then converted to Double, so it binds as a
            // REAL. A null observedAt skips the adapter and binds null.
            cursor.bindDouble(28, if (observedAt != null)
                    database.adapters.instantAdapter.encode(observedAt).toDouble() else null)
            // Each tags list is null-checked before encoding, so a null list binds null. Any
            // non-null list, including an empty one, is passed to its own adapter.
            cursor.bindString(29, if (tagsOne != null) database.adapters.tagsOneAdapter.encode(tagsOne) else null)
            cursor.bindString(30, if (tagsTwo != null) database.adapters.tagsTwoAdapter.encode(tagsTwo) else null)
            cursor.bindString(31, if (tagsThree != null) database.adapters.tagsThreeAdapter.encode(tagsThree) else null)
            cursor.bindString(32, if (tagsFour != null) database.adapters.tagsFourAdapter.encode(tagsFour) else null)
            cursor.bindString(33, categoryName)
            // Unlike the tags lists, aliases and keywords (and labels at 45) go to their adapters
            // without a null check.
            cursor.bindString(34, database.adapters.aliasesAdapter.encode(aliases))
            cursor.bindString(35, slugName)
            cursor.bindString(36, database.adapters.keywordsAdapter.encode(keywords))
            // Indexes 37 through 41 ignore the row's fields and get the same constants in both
            // modes: nulls at 37, 38 and 40, a fixed string at 39, and 0.0 at 41.
            cursor.bindDouble(37, null)
            cursor.bindString(38, null)
            cursor.bindString(39, "accuweather")
            cursor.bindString(40, null)
            cursor.bindDouble(41, 0.0)
            cursor.bindBoolean(42, flagOne)
            // Index 44 is never bound directly; it travels with 43 into the helper, along with the
            // encoded geoPoint or null and flagTwo.
            ValueHelpers.bindStringAndBoolean(cursor, 43,
                    if (geoPoint != null) database.adapters.geoPointAdapter.encode(geoPoint) else null, flagTwo, 44)
            cursor.bindString(45, database.adapters.labelsAdapter.encode(labels))
            cursor.bindString(46, groupName)
            cursor.bindString(47, codeOne)
            cursor.bindString(48, codeTwo)
            // In mode 0 the helper pairs codeThree with flagThree at 49 and 50, while mode 1 pairs
            // remark there instead.
            ValueHelpers.bindStringAndBoolean(cursor, 49, codeThree, flagThree, 50)
            cursor.bindBoolean(51, flagFour)
            cursor.bindBoolean(52, flagFive)
            cursor.bindBoolean(53, flagSix)
            // status, updatedAt and extraTags are each null-checked before encoding. In this
            // layout they occupy 54 through 56, which puts remark last, at 57.
            cursor.bindString(54, if (status != null) database.adapters.statusAdapter.encode(status) else null)
            cursor.bindDouble(55, if (updatedAt != null)
                    database.adapters.updatedAtAdapter.encode(updatedAt).toDouble() else null)
            cursor.bindString(56, if (extraTags != null) database.adapters.extraTagsAdapter.encode(extraTags) else null)
            cursor.bindString(57, remark)
          }
          else -> {
            // Mode 1 starts at locationKey because localizedNames is bound later, through the
            // helper at 53.
            cursor.bindString(0, locationKey)
            cursor.bindString(1, sourceKey)
            cursor.bindString(2, displayName)
            cursor.bindString(3, shortName)
            cursor.bindString(4, parentKey)
            // countryName comes before latitude here, which shifts englishName through regionName
            // to 8 through 11 and leaves 12 for timeZoneId.
            cursor.bindString(5, countryName)
            cursor.bindDouble(6, latitude)
            cursor.bindDouble(7, longitude)
            cursor.bindString(8, englishName)
            cursor.bindString(9, nativeName)
            cursor.bindString(10, adminName)
            cursor.bindString(11, regionName)
            cursor.bindString(12, timeZoneId)
            cursor.bindLong(13, elevation)
            cursor.bindLong(14, population)
            cursor.bindLong(15, rankValue)
            cursor.bindLong(16, priorityLevel)
            cursor.bindLong(17, utcOffset)
            cursor.bindDouble(18, scoreOne)
            cursor.bindDouble(19, scoreTwo)
            cursor.bindDouble(20, scoreThree)
            cursor.bindDouble(21, scoreFour)
            cursor.bindDouble(22, scoreFive)
            cursor.bindDouble(23, scoreSix)
            cursor.bindDouble(24, scoreSeven)
            cursor.bindDouble(25, scoreEight)
            cursor.bindDouble(26, scoreNine)
            // categoryName takes index 27, which holds timeZoneId in mode 0.
            cursor.bindString(27, categoryName)
            cursor.bindDouble(28, if (observedAt != null)
                    database.adapters.instantAdapter.encode(observedAt).toDouble() else null)
            cursor.bindString(29, if (tagsOne != null) database.adapters.tagsOneAdapter.encode(tagsOne) else null)
            cursor.bindString(30, if (tagsTwo != null) database.adapters.tagsTwoAdapter.encode(tagsTwo) else null)
            cursor.bindString(31, if (tagsThree != null) database.adapters.tagsThreeAdapter.encode(tagsThree) else null)
            cursor.bindString(32, if (tagsFour != null) database.adapters.tagsFourAdapter.encode(tagsFour) else null)
            // slugName at 33 and groupName at 35 swap roles with categoryName and slugName from
            // mode 0, while aliases and keywords stay at 34 and 36.
            cursor.bindString(33, slugName)
            cursor.bindString(34, database.adapters.aliasesAdapter.encode(aliases))
            cursor.bindString(35, groupName)
            cursor.bindString(36, database.adapters.keywordsAdapter.encode(keywords))
            cursor.bindDouble(37, null)
            cursor.bindString(38, null)
            cursor.bindString(39, "accuweather")
            cursor.bindString(40, null)
            cursor.bindDouble(41, 0.0)
            cursor.bindBoolean(42, flagOne)
            ValueHelpers.bindStringAndBoolean(cursor, 43,
                    if (geoPoint != null) database.adapters.geoPointAdapter.encode(geoPoint) else null, flagTwo, 44)
            cursor.bindString(45, database.adapters.labelsAdapter.encode(labels))
            // codeOne through codeThree shift down one index to 46 through 48, because groupName
            // moved up to 35.
            cursor.bindString(46, codeOne)
            cursor.bindString(47, codeTwo)
            cursor.bindString(48, codeThree)
            // remark rides with flagThree here, so codeThree is bound directly at 48 instead of
            // through the helper.
            ValueHelpers.bindStringAndBoolean(cursor, 49, remark, flagThree, 50)
            cursor.bindBoolean(51, flagFour)
            cursor.bindBoolean(52, flagFive)
            // The encoded localizedNames pairs with flagSix at 53 and 54, and this is the only
            // place flagSix reaches the statement in mode 1.
            ValueHelpers.bindStringAndBoolean(cursor, 53,
                    database.adapters.localizedNamesAdapter.encode(localizedNames), flagSix, 54)
            // status, updatedAt and extraTags shift one index later than in mode 0, ending with
            // extraTags at 57. This keeps both layouts at 58 parameters.
            cursor.bindString(55, if (status != null) database.adapters.statusAdapter.encode(status) else null)
            cursor.bindDouble(56, if (updatedAt != null)
                    database.adapters.updatedAtAdapter.encode(updatedAt).toDouble() else null)
            // A null extraTags binds null without calling extraTagsAdapter, the same as in mode 0.
            cursor.bindString(57, if (extraTags != null) database.adapters.extraTagsAdapter.encode(extraTags) else null)
          }
        }
      }
    }
  }
}
