package streams;

/** Reactive Streams' Subscription under the short name the RxJava operators import (request, cancel). */
public interface Subscription extends org.reactivestreams.Subscription {
}
