/*
 * Acts as a process-wide event bus. Any thread posts an object, and subscribers receive the posted
 * objects of a requested type on the main thread.
 */
package tv.passby.live;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class RxBus {

    private static volatile RxBus instance;
    private final SerializedSubject<Object, Object> bus;

    private RxBus() {
        // The serialized wrapper lets several threads call onNext at once without overlapping
        // deliveries. A publish subject delivers only events posted after subscribing.
        bus = new SerializedSubject<>(PublishSubject.create());
        System.out.println("&&&RxBus init");
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public <T> void post(T object) {
        bus.onNext(object);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes instances of subclasses.
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread());
    }
}
