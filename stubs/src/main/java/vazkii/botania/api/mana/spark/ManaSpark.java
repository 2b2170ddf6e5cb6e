package vazkii.botania.api.mana.spark;

import net.minecraft.world.item.DyeColor;

import vazkii.botania.api.mana.ManaReceiver;

/** Stand-in for Botania's ManaSpark. */
public interface ManaSpark {
    DyeColor getNetwork();

    ManaReceiver getAttachedManaReceiver();

    /** Moves mana from this spark's receiver into the target spark's receiver. */
    void registerTransfer(ManaSpark target);
}
