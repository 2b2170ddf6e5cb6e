package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus: listeners by event class; post says whether the event was cancelled. */
public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    boolean post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                // No priorities here; Forge orders listeners by priority first.
                listeners.add(e -> {
                    if (type.isInstance(e) && !e.isCanceled()) listener.accept(type.cast(e));
                });
            }

            @Override
            public boolean post(Event event) {
                for (Consumer<Event> l : List.copyOf(listeners)) l.accept(event);
                return event.isCanceled();
            }
        };
    }
}
