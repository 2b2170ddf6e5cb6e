/*
 * Makes the plate block accept any stack that an input ingredient of some TERRA_PLATE-type recipe
 * tests true for, by forcing usesItem to return true at its head. When no ingredient matches,
 * nothing is set and the original usesItem decides, so stacks it already accepts stay accepted.
 */
package com.example.terraplateextension.mixin;

import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vazkii.botania.common.block.mana.TerrestrialAgglomerationPlateBlock;

/**
 * 让玩家能将扩展配方的投料物品放入凝聚板。
 * 任一扩展配方的输入能匹配该物品时即放行。
 */
@Mixin(TerrestrialAgglomerationPlateBlock.class)
public abstract class TerrestrialAgglomerationPlateBlockMixin {

    @Inject(
            method = "usesItem(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void terraPlateExtension$usesItem(ItemStack stack, Level level,
            CallbackInfoReturnable<Boolean> cir) {
        // Scans every recipe and each of its input ingredients, stopping at the first passing
        // test. The recipe list is fetched anew on every call.
        for (ExtendedTerraPlateRecipe recipe : level.m_7465_()
                .m_44013_(ModRecipeTypes.TERRA_PLATE.get())) {
            for (Ingredient ingredient : recipe.getInputs()) {
                if (ingredient.test(stack)) {
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }
}
