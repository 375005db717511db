// The entries list of an enum under every name the Java enums keep it by: an enum's $ENTRIES field is
// typed enums.Collection2, collections.Collection2, entries.Collection2 or Collection2.Collection2,
// and CoreUtils.createEnumEntries gives a yb.Collection2, which extends this one.
package yb

import Collection2.Collection2 as PackageCollection2

interface EntriesNames<E> : enums.Collection2<E>, collections.Collection2<E>, entries.Collection2<E>,
    PackageCollection2<E>
