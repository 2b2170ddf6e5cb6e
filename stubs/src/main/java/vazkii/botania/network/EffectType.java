package vazkii.botania.network;

/** Stand-in for Botania's EffectType. */
public enum EffectType {
    TERRA_PLATE
}
