package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's Event: cancelling is allowed where the class is marked {@link Cancelable}. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event " + getClass());
        canceled = cancel;
    }
}
