package app.map.search;

import di.provider.Supplier;

/**
 * Nine suppliers, first to ninth in constructor order, that a worker factory reads in that order.
 */
public final class ViewModelComponents {
    public final Supplier first;
    public final Supplier second;
    public final Supplier third;
    public final Supplier fourth;
    public final Supplier fifth;
    public final Supplier sixth;
    public final Supplier seventh;
    public final Supplier eighth;
    public final Supplier ninth;

    public ViewModelComponents(Supplier first, Supplier second, Supplier third, Supplier fourth, Supplier fifth,
            Supplier sixth, Supplier seventh, Supplier eighth, Supplier ninth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }
}
