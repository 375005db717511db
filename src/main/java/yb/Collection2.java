package yb;

/** The entries of an enum in declaration order (see enums.Collection2; EntriesNames gives its other names). */
public interface Collection2<E> extends enums.Collection2<E>, EntriesNames<E> {
}
