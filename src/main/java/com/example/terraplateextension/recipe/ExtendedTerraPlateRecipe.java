/*
 * Holds a terra plate recipe: ingredients, mana cost and output, plus an optional world condition
 * and block transforms around the plate. The vanilla match method always returns false, so callers
 * match items through matchesStacks and check the surroundings through checkCondition or
 * findMatchingRotation. The rotation found there should then be handed to applyTransforms so the
 * same positions are rewritten. Position requirements are resolved from the condition once at
 * construction and shared by hasCondition and the transform_all step.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * 扩展泰拉凝聚板配方实现 —— 支持世界条件检测和方块转换。
 */
public class ExtendedTerraPlateRecipe implements Recipe<Container> {

    private final ResourceLocation id;
    private final List<Ingredient> ingredients;
    private final int mana;
    private final ItemStack output;

    /** 世界条件检测（实际检测使用预解析的 resolvedRequirements） */
    @Nullable
    private final PlateCondition condition;

    /** 方块转换列表 */
    private final List<BlockTransform> transforms;

    /** 全局方块转换 */
    @Nullable
    private final BlockMatch transformAll;

    /** 构造时预解析的位置需求 */
    private final List<PlateCondition.PositionRequirement> resolvedRequirements;

    public ExtendedTerraPlateRecipe(ResourceLocation id,
                                     List<Ingredient> ingredients,
                                     int mana,
                                     ItemStack output,
                                     @Nullable PlateCondition condition,
                                     List<BlockTransform> transforms,
                                     @Nullable BlockMatch transformAll) {
        this.id = id;
        // Lists are stored as immutable copies and the output as its own stack copy, so the
        // caller's objects can change without altering the recipe.
        this.ingredients = List.copyOf(ingredients);
        this.mana = mana;
        this.output = output.m_41777_();
        this.condition = condition;
        this.transforms = List.copyOf(transforms);
        this.transformAll = transformAll;
        // Resolution happens only here; everything later reads this list instead of asking the
        // condition again.
        this.resolvedRequirements = condition == null ? List.of() : condition.getResolved();
    }

    // =========================================================================
    // Recipe 接口实现
    // =========================================================================

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.TERRA_PLATE.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipeTypes.TERRA_PLATE.get();
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // 物品匹配不在此处进行，始终返回 false
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        // Returns a fresh copy so callers can modify the result; getOutput below hands out the
        // stored stack itself.
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    // =========================================================================
    // Getters
    // =========================================================================

    public int getMana() { return mana; }
    public List<Ingredient> getInputs() { return ingredients; }
    public ItemStack getOutput() { return output; }

    @Nullable
    public PlateCondition getCondition() { return condition; }

    public List<BlockTransform> getTransforms() { return transforms; }

    @Nullable
    public BlockMatch getTransformAll() { return transformAll; }

    /** 获取预解析后的完整位置需求列表（运行时使用） */
    public List<PlateCondition.PositionRequirement> getResolvedRequirements() {
        return resolvedRequirements;
    }

    /** 是否有配置世界条件检测 */
    public boolean hasCondition() {
        // A condition that resolves to no requirements counts as no condition, so
        // findMatchingRotation returns 0 for it.
        return condition != null && !resolvedRequirements.isEmpty();
    }

    /**
     * 检查祭坛周围是否满足配方条件。
     *
     * @param level    世界
     * @param platePos 祭坛位置
     * @return true 如果条件满足
     */
    public boolean checkCondition(Level level, BlockPos platePos) {
        // Rotation 0 is a success, so recipes without a condition always pass.
        return findMatchingRotation(level, platePos) >= 0;
    }

    /**
     * 查找匹配的旋转角度。
     * @return 匹配旋转，负数表示不匹配；无条件时为 0
     */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        if (!hasCondition()) return 0;
        return condition.findMatchingRotation(level, platePos);
    }

    /**
     * 在 luminize 时执行方块转换。
     *
     * 步骤：
     * 1. 遍历 transforms，将特定位置方块替换为目标方块
     * 2. 如果设置了 transform_all，将其余 requirements 中的方块替换为该方块
     * 3. 通知祭坛位置的邻居方块更新
     *
     * @param level    世界
     * @param platePos 祭坛位置
     */
    public void applyTransforms(Level level, BlockPos platePos) {
        applyTransforms(level, platePos, 0);
    }

    /**
     * 在 luminize 时执行方块转换（带旋转）。
     *
     * @param level     世界
     * @param platePos  祭坛位置
     * @param rotation  实际匹配到的旋转角度
     */
    public void applyTransforms(Level level, BlockPos platePos, int rotation) {
        // With nothing to place, the method returns before the neighbour update as well.
        if (transforms.isEmpty() && transformAll == null) return;

        // 记录哪些位置已被显式 transforms 覆盖
        Set<PlatePosition> explicitPositions = new HashSet<>();

        // 1. 显式 transforms 覆盖特定位置
        for (BlockTransform transform : transforms) {
            // Each transform offset is rotated by the matched rotation and then made absolute
            // relative to the plate.
            BlockPos worldPos = PlatePosition.rotate(transform.position(), rotation).resolve(platePos);
            // Flag 3 both notifies neighbours and sends the change to clients. The target is
            // placed with the state values it names, and a fluid target as the fluid's own block.
            level.m_7731_(worldPos, placedState(transform.target()), 3);
            // The unrotated position is recorded because requirements are compared in their
            // unrotated form below, so the exclusion works the same for every rotation.
            explicitPositions.add(transform.position());
        }

        // 2. transform_all：对所有 requirements 默认转换（排除已被 transforms 覆盖的位置）
        if (transformAll != null) {
            for (PlateCondition.PositionRequirement req : resolvedRequirements) {
                // E.g. a requirement at a position that also has an explicit transform keeps the
                // explicit target instead of being overwritten with transformAll.
                if (explicitPositions.contains(req.position())) continue;
                BlockPos worldPos = PlatePosition.rotate(req.position(), rotation).resolve(platePos);
                // Requirements without an explicit transform all become the transformAll target.
                level.m_7731_(worldPos, placedState(transformAll), 3);
            }
        }

        // 通知祭坛位置的邻居方块更新
        level.m_46672_(platePos, level.m_8055_(platePos).m_60734_());
    }

    /** The state a transform target is placed in: a fluid's own block, or the block with its state values. */
    private static BlockState placedState(BlockMatch target) {
        // Fluid targets place the default state of the fluid converted to its block; the
        // constructor guarantees getFluid is non-null here.
        if (target.isFluidMatch()) return target.getFluid().m_76145_().m_76188_();
        BlockState state = target.getBlock().m_49966_();
        for (Map.Entry<String, String> e : target.getStateProperties().entrySet()) {
            Property<?> property = target.getBlock().m_49965_().m_61081_(e.getKey());
            // Unknown property names are skipped, and unparsable values leave the default, e.g.
            // {"lit":"true"} sets lit while {"lit":"maybe"} keeps the default.
            if (property != null) state = withValue(state, property, e.getValue());
        }
        return state;
    }

    /**
     * The type parameter ties the parsed value to the property's own type so it can be set on the
     * state; a failed parse returns the state unchanged.
     */
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.m_6215_(value).map(v -> state.m_61124_(property, v)).orElse(state);
    }

    /**
     * 检查输入物品列表是否匹配配方。
     */
    public boolean matchesStacks(List<ItemStack> inputs) {
        // An empty ingredient list never matches.
        if (ingredients.isEmpty()) return false;

        int totalInputCount = 0;
        for (ItemStack stack : inputs) {
            if (!stack.m_41619_()) totalInputCount += stack.m_41613_();
        }
        // Items are counted, not stacks: a stack of 3 plus a stack of 1 gives 4, which must equal
        // the ingredient count exactly, so extra items reject the recipe.
        if (totalInputCount != ingredients.size()) return false;

        List<ItemStack> remaining = new ArrayList<>();
        for (ItemStack stack : inputs) {
            // Copies are shrunk below, so the caller's stacks are never changed.
            if (!stack.m_41619_()) remaining.add(stack.m_41777_());
        }

        // Each ingredient consumes one item from the first remaining stack it accepts, e.g. two
        // stone ingredients against one stack of 2 stone take one each, and the emptied stack is
        // removed.
        for (Ingredient ingredient : ingredients) {
            boolean matched = false;
            for (int i = 0; i < remaining.size(); i++) {
                if (ingredient.test(remaining.get(i))) {
                    remaining.get(i).m_41774_(1);
                    // Removing is safe because the loop breaks right after, so the index shift
                    // never skips a stack.
                    if (remaining.get(i).m_41619_()) remaining.remove(i);
                    matched = true;
                    break;
                }
            }
            if (!matched) return false;
        }
        return true;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Builds a new mutable list on each call, so changes to it don't reach the stored
        // ingredients.
        NonNullList<Ingredient> result = NonNullList.m_122779_();
        result.addAll(ingredients);
        return result;
    }

    @Override
    public String toString() {
        return "ExtendedTerraPlateRecipe[" + id + ", mana=" + mana + ", output=" + output + "]";
    }
}
