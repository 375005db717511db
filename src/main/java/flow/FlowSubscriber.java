package flow;

/** RxJava's FlowableSubscriber under the name the operators hand values to (onNext, onComplete). */
public interface FlowSubscriber extends io.reactivex.rxjava3.core.FlowableSubscriber<Object> {
}
