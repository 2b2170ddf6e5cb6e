/*
 * Describes one target for the plate: either a block with optional state-property values, or a
 * fluid looked up from its registry id. The constructor resolves and checks everything once and
 * stores the block id and fluid, so matches and matchesFluid compare against live states without
 * further lookups. parseBlock and parseFluid turn text ids into constructor arguments and throw
 * IllegalArgumentException on malformed or unregistered ids. When both a block and a fluid id are
 * given, isFluidMatch and toString treat the object as a fluid match, while matches still compares
 * against the block.
 */
package com.example.terraplateextension.recipe;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * 方块/流体匹配器 —— 支持流体识别。
 *
 * 当 fluid 字段非 null 时，用于条件检测流体。
 * 当 fluid 字段为 null 时，行为与纯方块匹配一致。
 */
public class BlockMatch {

    /** 目标方块类型（用于方块匹配） */
    @Nullable
    private final Block block;

    /** 目标方块 ID（仅在方块匹配模式下有意义） */
    @Nullable
    private final ResourceLocation blockId;

    /** BlockState 属性匹配规则（key=属性名, value=期望值，均为字符串） */
    private final Map<String, String> stateProperties;

    /** 流体 ID —— 非 null 时为流体匹配模式 */
    @Nullable
    private final ResourceLocation fluidId;

    /** 目标流体（用于流体匹配） */
    @Nullable
    private final Fluid fluid;

    public BlockMatch(@Nullable Block block, @Nullable Map<String, String> stateProperties,
                       @Nullable ResourceLocation fluidId) {
        // At least one of the two is required; passing both is allowed.
        if (block == null && fluidId == null) {
            throw new IllegalArgumentException("BlockMatch 必须指定 block 或 fluid 之一");
        }
        this.block = block;
        this.blockId = block == null ? null
                : BuiltInRegistries.f_256975_.m_7981_(block);
        // A null map becomes an empty immutable map, so the matching and placing loops need no
        // null check. The copy keeps later edits to the caller's map from reaching this matcher,
        // and Map.copyOf throws NullPointerException on null keys or values.
        this.stateProperties = stateProperties == null ? Map.of() : Map.copyOf(stateProperties);

        this.fluidId = fluidId;
        this.fluid = fluidId == null ? null
                : ForgeRegistries.FLUIDS.getValue(fluidId);
        // A null lookup result is rejected here, so fluid is non-null whenever fluidId is, which
        // matchesFluid and placedState rely on.
        if (fluidId != null && this.fluid == null) {
            throw new IllegalArgumentException("未知的流体: " + fluidId);
        }
    }

    /** 仅方块匹配 */
    public BlockMatch(Block block, @Nullable Map<String, String> stateProperties) {
        // With no fluid id, a null block here fails the check in the main constructor.
        this(block, stateProperties, null);
    }

    // =========================================================================
    // Getters
    // =========================================================================

    /** 目标方块（流体匹配时为 null） */
    @Nullable
    public Block getBlock() { return block; }

    /** 目标方块 ID */
    @Nullable
    public ResourceLocation getBlockId() { return blockId; }

    /** BlockState 属性匹配规则（key=属性名, value=期望值，均为字符串） */
    public Map<String, String> getStateProperties() { return stateProperties; }

    /** 目标流体 ID（方块匹配时为 null） */
    @Nullable
    public ResourceLocation getFluidId() { return fluidId; }

    /** 目标流体（方块匹配时为 null） */
    @Nullable
    public Fluid getFluid() { return fluid; }

    // =========================================================================
    // 匹配逻辑
    // =========================================================================

    /** 是否为流体匹配模式 */
    public boolean isFluidMatch() {
        return fluidId != null;
    }

    /**
     * 检查 FluidState 是否匹配此流体规则。
     * 仅在流体匹配模式下使用。
     */
    public boolean matchesFluid(FluidState fluidState) {
        // Block-only matchers have no fluid and never match a fluid state.
        if (fluid == null) return false;
        return fluidState.m_192917_(fluid);
    }

    /**
     * 检查 BlockState 是否匹配此规则。
     * 先检查方块类型，再检查所有指定的状态属性是否一致。
     * 仅在方块匹配模式下使用。
     */
    public boolean matches(BlockState state) {
        if (block == null) return false;
        // The block type must be identical first, so property names below are resolved against
        // this block's own state definition.
        if (state.m_60734_() != block) return false;
        // 检查所有指定的 BlockState 属性
        for (var entry : stateProperties.entrySet()) {
            // An unknown property name fails the whole match instead of being skipped.
            Property<?> property = block.m_49965_().m_61081_(entry.getKey());
            if (property == null) return false;
            // 在 property 的可能取值中找到值名称匹配的，再判断当前状态是否等于该值
            String wantedValue = entry.getValue();
            // Values are compared by their text form, e.g. {"lit":"true"} matches when some
            // possible value prints as "true" and equals the state's current value; a name the
            // property does not have never matches.
            boolean matched = property.m_6908_().stream()
                    .anyMatch(v -> v.toString().equals(wantedValue)
                            && state.m_61143_(property).equals(v));
            if (!matched) return false;
        }
        return true;
    }

    /** 从字符串解析方块 */
    public static Block parseBlock(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        // A null parse result means the text is not a well-formed id.
        if (rl == null) {
            throw new IllegalArgumentException("无效的方块 ID: " + id);
        }
        if (!BuiltInRegistries.f_256975_.m_7804_(rl)) {
            throw new IllegalArgumentException("未知的方块: " + id);
        }
        return BuiltInRegistries.f_256975_.m_7745_(rl);
    }

    /** 从字符串解析流体 ID */
    public static ResourceLocation parseFluid(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) {
            throw new IllegalArgumentException("无效的流体 ID: " + id);
        }
        if (!ForgeRegistries.FLUIDS.containsKey(rl)) {
            throw new IllegalArgumentException("未知的流体: " + id);
        }
        // Only the id is returned; the constructor resolves it to the Fluid itself.
        return rl;
    }

    @Override
    public String toString() {
        // Fluid mode wins; otherwise block is non-null, so blockId is too, giving an id alone or
        // an id followed by the property map, e.g. {lit=true}.
        if (fluidId != null) return "fluid:" + fluidId;
        return stateProperties.isEmpty() ? blockId.toString()
                : blockId + stateProperties.toString();
    }
}
