package vazkii.botania.network.clientbound;

import vazkii.botania.network.EffectType;

/** Stand-in for Botania's effect packet. */
public record BotaniaEffectPacket(EffectType type, double x, double y, double z, int... args) {}
