package vazkii.botania.api.mana;

/** Stand-in for Botania's ManaReceiver: something that holds mana. */
public interface ManaReceiver {
    int getCurrentMana();

    boolean isFull();

    /** A negative amount takes mana out. */
    void receiveMana(int amount);
}
