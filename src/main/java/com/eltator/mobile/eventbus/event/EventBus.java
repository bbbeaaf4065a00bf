package com.eltator.mobile.eventbus.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 按事件类型分发，在post的线程回调 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Map<Class<?>, List<Subscriber<?>>> subscribers = new HashMap<>();

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    public static EventBus getDefault() {
        return instance;
    }

    public <T> void register(Class<T> type, Subscriber<T> s) {
        subscribers.computeIfAbsent(type, k -> new ArrayList<>()).add(s);
    }

    public void unregister(Subscriber<?> s) {
        for (List<Subscriber<?>> list : subscribers.values()) list.remove(s);
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Subscriber<?>> list = subscribers.get(event.getClass());
        if (list == null) return;
        for (Subscriber<?> s : new ArrayList<>(list)) ((Subscriber<Object>) s).onEvent(event);
    }
}
