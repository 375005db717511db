package di.provider;

import qb.a_2;

/**
 * Declares no members beyond those of a_2.
 */
public interface Supplier extends a_2 {}
