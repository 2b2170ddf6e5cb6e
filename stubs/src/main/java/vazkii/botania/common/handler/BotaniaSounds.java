package vazkii.botania.common.handler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Stand-in for Botania's BotaniaSounds. */
public final class BotaniaSounds {
    public static final SoundEvent terrasteelCraft = new SoundEvent(new ResourceLocation("botania", "terrasteel_craft"));

    private BotaniaSounds() {}
}
