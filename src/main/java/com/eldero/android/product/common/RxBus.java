/*
 * Process-wide event bus. Every post wraps its data in an Event and pushes it into one serialized
 * PublishSubject, and observers filter that stream by type, or by code and tag. A subscriber only
 * sees events posted after it subscribes.
 */
package com.eldero.android.product.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    /**
     * toSerialized lets onNext be called from several threads at once while the subject still gets
     * its events one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> void postEvent(int code, String tag, T data) {
        Event<T> event = new Event<>();
        event.code = code;
        event.tag = tag;
        event.data = data;
        publish(event);
    }

    public void publish(Event<?> event) {

        bus.onNext(event);
    }
    
    /**
     * 通过标签发送事件
     * @param tag
     * @param data
     */
    public <T> void postEventByTag(String tag,T data){
    	postEvent(0, tag, data);
    }

    /**
     * 获取特定事件的包装
     * @param code 事件码
     * @param tag 事件标签
     * @return 返回事件包装类
     */
    public Observable<Event> observeEvents(final int code, final String tag) {
        // The tag is compared by calling equals on each event's tag, so an event posted with a
        // null tag makes this filter throw.
        return observeType(Event.class)
                .filter(event -> event.code == code && event.tag.equals(tag));
    }

    /**
     * 获取指定类型的事件流
     * @param clz
     * @return 只包含该类型事件的事件流
     */
    public <T> Observable<T> observeType(Class<T> clz) {
        return bus.ofType(clz);
    }
    
    /**
     * 通过标签获取信息
     * @param tag
     * @return 包括tag的信息
     */
    public Observable<Event> observeTag(String tag){
    	return observeEvents(0,tag);
    }

    public Observable<Event> toObservable(String tag){
    	return observeTag(tag);
    }
}
