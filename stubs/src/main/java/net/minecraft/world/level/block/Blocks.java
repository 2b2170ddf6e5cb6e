package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's Blocks: a few of the game's blocks. */
public final class Blocks {
    /**
     * Strings here; Minecraft's axis property holds Direction.Axis values, not strings.
     */
    public static final Property<String> AXIS = new Property<>("axis", List.of("y", "x", "z"));

    public static final Block AIR = register("air", new Block(), false);
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(), true);
    /** LAPIS_BLOCK */
    public static final Block f_50060_ = register("lapis_block", new Block(), true);
    public static final Block OAK_LOG = register("oak_log", new Block(AXIS), true);
    public static final Block GOLD_BLOCK = register("gold_block", new Block(), true);
    public static final Block WATER = register("water", new LiquidBlock(() -> Fluids.WATER), false);

    /** Registers a block and, where it has one, its item under the same id. */
    public static <B extends Block> B register(String id, B block, boolean withItem) {
        BuiltInRegistries.f_256975_.register(id, block);
        if (withItem) block.item = BuiltInRegistries.f_257033_.register(id, new Item());
        return block;
    }

    private Blocks() {}
}
