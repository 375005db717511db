// Kinds of app.logbook.search.SortComparator that wait: 0 and 2 (a row with entry.startTime, an older
// ActivityDatabase generation), 4 (a ShareState with a name), 6 (ToStringHelper.castFailure), 8
// (app.stats.CountryDays): their types and helpers exist in no built file. Kind 10 stands in A.
            case 0:
                return CompareUtils.compareValues(((ActivityDatabase) obj).entry.startTime, ((ActivityDatabase) obj2).entry.startTime);
            case 2:
                // Descending by start time, the reverse of kind 0.
                return CompareUtils.compareValues(((ActivityDatabase) obj2).entry.startTime, ((ActivityDatabase) obj).entry.startTime);
            case 4:
                return CompareUtils.compareValues(((ShareState) obj).name, ((ShareState) obj2).name);
            case 6:
                // This kind never compares anything; it always throws, built from the first
                // element.
                throw ToStringHelper.castFailure(obj);
            case 8:
                // Descending by days, so countries with the most days come first.
                return CompareUtils.compareValues(((CountryDays) obj2).days, ((CountryDays) obj).days);
