package vazkii.botania.api.mana;

/** Stand-in for Botania's ManaPool: a receiver that sparks draw mana from. */
public interface ManaPool extends ManaReceiver {}
