// Stand-in for the game client: posts each event to the @Subscribe methods that take its type.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventBus {
    private record Subscriber(Object owner, Method method) {}

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    /** Registers the subscribers of the object's own class first, then those of its superclasses. */
    public void register(Object owner) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    method.setAccessible(true);
                    // Subscribers keep registration order; RuneLite sorts them by each
                    // @Subscribe's priority.
                    subscribers.add(new Subscriber(owner, method));
                }
            }
        }
    }

    public void unregister(Object owner) {
        subscribers.removeIf(subscriber -> subscriber.owner() == owner);
    }

    /** A subscriber's exception is printed, and the post goes on to the next one. */
    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            if (subscriber.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    subscriber.method().invoke(subscriber.owner(), event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
