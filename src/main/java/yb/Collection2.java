package yb;

/** The entries of an enum in declaration order (see enums.Collection2). */
public interface Collection2<E> extends enums.Collection2<E> {
}
