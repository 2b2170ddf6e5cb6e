/*
 * Carries one extended-recipe craft on the plate through Forge's event bus: the world, the plate
 * position, the plate block entity and the recipe. Pre adds the item stacks and is cancelable,
 * while Post carries only the shared fields. The base constructor is protected, so instances are
 * built through subclasses such as Pre and Post. All fields are final and are set once in the
 * constructor.
 */
package com.example.terraplateextension.event;

import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;

/**
 * 扩展配方在凝聚板上合成前（可取消）与合成后发布的事件。
 */
public class PlateCraftEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final TerrestrialAgglomerationPlateBlockEntity plate;
    private final ExtendedTerraPlateRecipe recipe;

    protected PlateCraftEvent(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
                              ExtendedTerraPlateRecipe recipe) {
        this.level = level;
        this.pos = pos;
        this.plate = plate;
        this.recipe = recipe;
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public TerrestrialAgglomerationPlateBlockEntity getPlate() { return plate; }
    public ExtendedTerraPlateRecipe getRecipe() { return recipe; }

    /** Cancelling it leaves the items and mana in place. */
    @Cancelable
    public static class Pre extends PlateCraftEvent {
        /**
         * Stores the list passed in, and getItems returns that same reference; no copy is made.
         */
        private final List<ItemStack> items;

        public Pre(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
                   ExtendedTerraPlateRecipe recipe, List<ItemStack> items) {
            super(level, pos, plate, recipe);
            this.items = items;
        }

        public List<ItemStack> getItems() { return items; }
    }

    public static class Post extends PlateCraftEvent {
        public Post(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
                    ExtendedTerraPlateRecipe recipe) {
            super(level, pos, plate, recipe);
        }
    }
}
