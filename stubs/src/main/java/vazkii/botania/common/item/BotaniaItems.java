package vazkii.botania.common.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** Stand-in for Botania's BotaniaItems: the ingredients and result of its own terra plate recipe. */
public final class BotaniaItems {
    public static final Item manaSteel = BuiltInRegistries.f_257033_.register("botania:manasteel_ingot", new Item());
    public static final Item manaDiamond = BuiltInRegistries.f_257033_.register("botania:mana_diamond", new Item());
    public static final Item manaPearl = BuiltInRegistries.f_257033_.register("botania:mana_pearl", new Item());
    public static final Item terrasteel = BuiltInRegistries.f_257033_.register("botania:terrasteel_ingot", new Item());

    private BotaniaItems() {}
}
