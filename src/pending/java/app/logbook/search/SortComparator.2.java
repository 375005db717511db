// Kinds of app.logbook.search.SortComparator that wait: 4 (a ShareState with a name), 6
// (ToStringHelper.castFailure), 8 (app.stats.CountryDays): their types and helpers exist in no built
// file. Kinds 0 and 2 (the search's TripResult, by its trip's start) and 10 stand in SortComparator.java.
            case 4:
                return CompareUtils.compareValues(((ShareState) obj).name, ((ShareState) obj2).name);
            case 6:
                // This kind never compares anything; it always throws, built from the first
                // element.
                throw ToStringHelper.castFailure(obj);
            case 8:
                // Descending by days, so countries with the most days come first.
                return CompareUtils.compareValues(((CountryDays) obj2).days, ((CountryDays) obj).days);
