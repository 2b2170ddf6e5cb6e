package vazkii.botania.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import vazkii.botania.common.block.mana.TerrestrialAgglomerationPlateBlock;

/** Stand-in for Botania's BotaniaBlocks: the blocks the mod names and a mana pool. */
public final class BotaniaBlocks {
    public static final Block livingrock = Blocks.register("botania:livingrock", new Block(), true);
    public static final Block terraPlate = Blocks.register("botania:terra_plate", new TerrestrialAgglomerationPlateBlock(), true);
    /**
     * A plain block, unlike Botania's pool.
     */
    public static final Block manaPool = Blocks.register("botania:mana_pool", new Block(), true);

    private BotaniaBlocks() {}
}
