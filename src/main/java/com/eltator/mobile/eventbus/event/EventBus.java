/*
 * In-process publish/subscribe keyed on the exact event class.
 */
package com.eltator.mobile.eventbus.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按事件类型分发给注册的订阅者，在 post 的线程回调
 */
public class EventBus {

    private static EventBus instance;
    /**
     * Maps each event class to its subscribers in registration order. A list stays in the map even
     * after all of its subscribers are unregistered.
     */
    private Map<Class<?>, List<Subscriber<?>>> subscribers = new HashMap<Class<?>, List<Subscriber<?>>>();

    /**
     * 事件的订阅者
     */
    public interface Subscriber<T> {
        void onEvent(T event);
    }

    private EventBus() {
    }

    public static EventBus getDefault() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public <T> void register(Class<T> eventType, Subscriber<T> subscriber) {
        List<Subscriber<?>> list = subscribers.get(eventType);
        if (list == null) {
            list = new ArrayList<Subscriber<?>>();
            subscribers.put(eventType, list);
        }
        // Registering the same subscriber twice adds it twice, so it then receives each event
        // twice.
        list.add(subscriber);
    }

    public void unregister(Subscriber<?> subscriber) {
        for (List<Subscriber<?>> list : subscribers.values()) {
            // List.remove drops only the first matching entry per event type. A subscriber
            // registered twice for one type stays once.
            list.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // The lookup uses the exact runtime class, so subscribers of a superclass or interface
        // receive nothing. A null event throws a NullPointerException here.
        List<Subscriber<?>> list = subscribers.get(event.getClass());
        if (list == null) {
            return;
        }
        // Iterating over a copy lets a subscriber register or unregister during dispatch without a
        // ConcurrentModificationException. Such changes take effect from the next post.
        for (Subscriber<?> subscriber : new ArrayList<Subscriber<?>>(list)) {
            ((Subscriber<Object>) subscriber).onEvent(event);
        }
    }
}
