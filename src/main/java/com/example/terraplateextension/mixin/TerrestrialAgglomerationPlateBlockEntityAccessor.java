/*
 * Mixin invoker interface that exposes the plate block entity's getItemEntities and getItems
 * methods. Callers cast a plate to it, fetch the entity list, then pass that same list back to get
 * the stacks.
 */
package com.example.terraplateextension.mixin;

import org.spongepowered.asm.mixin.Mixin;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;

/**
 * 暴露凝聚板上物品实体与物品栈的读取方法（remap=false）。
 */
@Mixin(TerrestrialAgglomerationPlateBlockEntity.class)
public interface TerrestrialAgglomerationPlateBlockEntityAccessor {

    @org.spongepowered.asm.mixin.gen.Invoker(value = "getItemEntities", remap = false)
    java.util.List<net.minecraft.world.entity.item.ItemEntity> terraPlateExtension$getItemEntities();

    @org.spongepowered.asm.mixin.gen.Invoker(value = "getItems", remap = false)
    java.util.List<net.minecraft.world.item.ItemStack> terraPlateExtension$getItems(java.util.List<net.minecraft.world.entity.item.ItemEntity> entities);
}
