package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** Stand-in for Minecraft 1.20.1's BuiltInRegistries; its entries are registered as the game boots. */
public final class BuiltInRegistries {
    /** BLOCK */
    public static final Registry<Block> f_256975_ = new Registry<>();
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<Fluid> FLUID = new Registry<>();
    public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>();
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>();

    static {
        // The game's and Botania's own entries, as the host registers them before any mod runs.
        for (String holder : new String[]{"net.minecraft.world.level.material.Fluids", "net.minecraft.world.item.Items",
                "net.minecraft.world.level.block.Blocks", "vazkii.botania.common.block.BotaniaBlocks",
                "vazkii.botania.common.item.BotaniaItems"}) {
            try {
                // Loading these classes runs their registrations; Minecraft's own registries load
                // none of them.
                Class.forName(holder);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private BuiltInRegistries() {}
}
