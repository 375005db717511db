package app.library

/**
 * The date section a library row falls in: today, yesterday, the last week, the last month, a
 * month of this year ([MonthKey]) or an earlier year ([YearValue]).
 */
interface JoinMode

data object Today : JoinMode

data object Yesterday : JoinMode

data object LastWeek : JoinMode

data object LastMonth : JoinMode
