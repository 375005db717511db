package fuseable;

/** RxJava's fusable queue subscription (poll, offer, isEmpty, clear, requestFusion) under the operators' name. */
public interface FusedQueue extends io.reactivex.rxjava3.operators.QueueSubscription<Object> {
}
