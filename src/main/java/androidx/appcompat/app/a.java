package androidx.appcompat.app;

import ru.rustore.sdk.reactive.observable.Observable;
import ru.rustore.sdk.reactive.observable.ObservableMerge;

/** Helpers; t is asObservable. Also the base of the tracer's drop styles, which pass their kind. */
public class a {
    public a(int kind) {
    }

    /** A plain Observable over a state holder: subscribers reach it, its other members stay hidden. */
    public static <T> Observable<T> t(Observable<T> holder) {
        return new Observable<T>() {
            @Override
            public void subscribe(ObservableMerge observer) {
                holder.subscribe(observer);
            }
        };
    }
}
