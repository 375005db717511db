package enums;

import java.util.List;

/**
 * The entries of an enum in declaration order, as the Java enums keep them in their $ENTRIES
 * field (app.ui.base.CoreUtils.createEnumEntries builds one).
 */
public interface Collection2<E> extends List<E> {
}
