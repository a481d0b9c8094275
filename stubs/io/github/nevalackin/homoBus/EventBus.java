// Stand-in for the event bus library's bus (the library is not served); see README.
// It calls, for each posted event, the @EventLink Listener fields of the subscribed objects
// whose event type is the event's class or one of its supertypes, lowest priority value first.
package io.github.nevalackin.homoBus;

import io.github.nevalackin.homoBus.annotations.EventLink;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus<E> {
    private final List<Link> links = new CopyOnWriteArrayList<>();

    public void subscribe(Object subscriber) {
        List<Link> added = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                EventLink link = field.getAnnotation(EventLink.class);
                if (link == null || field.getType() != Listener.class) continue;
                try {
                    field.setAccessible(true);
                    added.add(new Link(subscriber, eventType(field), (Listener<Object>) field.get(subscriber), link.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        List<Link> all = new ArrayList<>(links);
        all.addAll(added);
        all.sort(Comparator.comparingInt(l -> l.priority));
        links.clear();
        links.addAll(all);
    }

    public void unsubscribe(Object subscriber) {
        links.removeIf(l -> l.owner == subscriber);
    }

    public <T extends E> T post(T event) {
        for (Link l : links) {
            if (l.type.isInstance(event)) l.listener.call(event);
        }
        return event;
    }

    private static Class<?> eventType(Field field) {
        Type type = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static final class Link {
        final Object owner;
        final Class<?> type;
        final Listener<Object> listener;
        final byte priority;

        Link(Object owner, Class<?> type, Listener<Object> listener, byte priority) {
            this.owner = owner;
            this.type = type;
            this.listener = listener;
            this.priority = priority;
        }
    }
}
