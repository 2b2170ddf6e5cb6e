package vazkii.botania.common.block.mana;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import vazkii.botania.common.crafting.BotaniaRecipeTypes;

/** Stand-in for Botania's terra plate block: which items it lets players put on it. */
public class TerrestrialAgglomerationPlateBlock extends Block {
    /** Botania's own answer: an item that one of its own plate recipes uses. */
    public static boolean usesItem(ItemStack stack, Level level) {
        return level.m_7465_().m_44013_(BotaniaRecipeTypes.TERRA_PLATE_TYPE).stream()
                .anyMatch(r -> r.m_7527_().stream().anyMatch(i -> i.test(stack)));
    }
}
