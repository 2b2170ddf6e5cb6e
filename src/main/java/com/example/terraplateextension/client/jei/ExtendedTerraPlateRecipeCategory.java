/*
 * Builds the recipe screen for terra plate recipe views. setRecipe places the output slot at the
 * centre and spreads the input ingredients evenly on a ring around it. It then places slots for
 * the block layout a recipe requires and the layout it leaves, in two 3×3 grids. draw paints the
 * overlay texture, the mana bar and placeholders for grid cells that have no block.
 * getTooltipStrings gives those placeholder cells a tooltip. All of these work from the same
 * position constants, so changing a grid origin or SLOT moves slots, painted cells and tooltip hit
 * areas together.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.client.gui.HUDHandler;
import vazkii.botania.common.block.BotaniaBlocks;

public class ExtendedTerraPlateRecipeCategory implements IRecipeCategory<ITerraPlateRecipeView> {
    /**
     * Prefix for every language key this category uses; suffixes such as "tooltip.position" are
     * appended to it.
     */
    private static final String LANG = "jei.terra_plate_extension.";
    public static final int WIDTH = 132;
    /**
     * Bottom grid row ends at GRID_Y + 3 * SLOT = 126, and the mana bar sits at MANA_Y = 130, both
     * inside this height.
     */
    public static final int HEIGHT = 136;

    // ===== 布局参数（在此调整位置）=====
    /** 贴图左上角 X/Y */
    private static final int OVERLAY_X = 34;
    /**
     * The 64×64 overlay covers 34..98 by 14..78, so its centre (66, 46) is within a pixel of the
     * output slot's centre (65, 45).
     */
    private static final int OVERLAY_Y = 14;

    /** 合成产物居中 */
    private static final int OUTPUT_X = 57;
    private static final int OUTPUT_Y = 37;

    /** 圆环输入起点，再绕 RING_CENTER 旋转等分 */
    private static final Vec2 RING_START = new Vec2(57f, 5f);
    /**
     * Both points are slot top-left corners 32 pixels apart, so the input slots circle the output
     * slot at a radius of 32.
     */
    private static final Vec2 RING_CENTER = new Vec2(57f, 37f);

    private static final int SLOT = 16;
    /**
     * A layout offset of -1..1 maps to cell (offset + 1), so each grid spans 48 pixels from its
     * origin, here 78..126 vertically.
     */
    private static final int GRID_Y = 78;
    /** 前/后底板起始 X（相对 3×3 仅起始不同，格子为九宫格） */
    private static final int BEFORE_X = 8;
    private static final int AFTER_X = 76;
    /**
     * The before grid spans 8..56 and the after grid 76..124, so the arrow at 62 falls in the gap
     * between them.
     */
    private static final int ARROW_X = 62;
    /** 箭头（→）Y，画在两个九宫格之间 */
    private static final int ARROW_Y = 96;
    private static final int MANA_X = 10;
    private static final int MANA_Y = 130;
    private static final int MANA_WIDTH = 120;
    /**
     * Passed to the mana bar as its maximum, so every recipe's mana is drawn against this one
     * fixed scale.
     */
    private static final int PLATE_MAX_MANA = 500000;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable overlay;

    public ExtendedTerraPlateRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BotaniaBlocks.terraPlate));
        // Cuts a 64×64 region starting at (42, 29) out of the texture.
        this.overlay = guiHelper.createDrawable(
                new ResourceLocation("terra_plate_extension", "textures/gui/terrasteel_jei_overlay.png"),
                42, 29, 64, 64);
    }

    @Override
    public RecipeType<ITerraPlateRecipeView> getRecipeType() {
        return TerraPlateExtensionJeiPlugin.RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_(LANG + "category.title");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    @Nullable
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ITerraPlateRecipeView view, IFocusGroup focuses) {
        var outputSlot = builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y);
        outputSlot.addItemStack(view.getOutput());

        List<Ingredient> inputs = view.getInputs();
        if (!inputs.isEmpty()) {
            Vec2 inputPoint = RING_START;
            // The angle step splits the full circle evenly. With 4 inputs it is 90°: the first
            // slot is at (57, 5), and rotating gives (89, 37), then (57, 69), then (25, 37).
            double degree = 360.0 / inputs.size();
            for (Ingredient ingredient : inputs) {
                builder.addSlot(RecipeIngredientRole.INPUT, (int) inputPoint.f_82470_, (int) inputPoint.f_82471_)
                       .addIngredients(ingredient);
                // Each point is rotated from the previous one, so slot n ends up n steps of the
                // angle from RING_START.
                inputPoint = rotatePointAbout(inputPoint, RING_CENTER, degree);
            }
        }

        // The role decides how JEI counts the grid blocks: the required layout is an input of the
        // recipe and the resulting layout is an output.
        addGridSlots(builder, view.getBeforeLayout(), BEFORE_X, RecipeIngredientRole.INPUT,
                LANG + "tooltip.required");
        addGridSlots(builder, view.getAfterLayout(), AFTER_X, RecipeIngredientRole.OUTPUT,
                LANG + "tooltip.transformed");
    }

    private void addGridSlots(IRecipeLayoutBuilder builder, List<BlockLayoutEntry> entries, int originX,
                              RecipeIngredientRole role, String labelLangKey) {
        for (BlockLayoutEntry entry : entries) {
            BlockMatch match = entry.block();
            // blockMap drops these entries too, so the cell stays empty and draw paints a
            // placeholder there.
            if (match == null) {
                continue;
            }
            PlatePosition pos = entry.position();
            // Example: position x = 1, z = -1 in the before grid gives x = 8 + 2 * 16 = 40 and y =
            // 78 + 0 = 78.
            int x = originX + (pos.x() + 1) * SLOT;
            int y = GRID_Y + (pos.z() + 1) * SLOT;

            boolean fluidMatch = match.isFluidMatch() && match.getFluid() != null;
            // An explicit fluid match wins. Only when there is none does a LiquidBlock fall back
            // to the fluid that block holds.
            boolean liquidBlockMatch = !fluidMatch && match.getBlock() instanceof LiquidBlock;
            if (fluidMatch || liquidBlockMatch) {
                Fluid fluid = fluidMatch ? match.getFluid() : ((LiquidBlock) match.getBlock()).getFluid();
                // A fluid is shown as its bucket item when one exists. Otherwise it is shown as a
                // fluid ingredient of amount 1000.
                ItemStack bucket = getBucketStack(fluid);
                if (!bucket.m_41619_()) {
                    builder.addSlot(role, x, y).addItemStack(bucket).addTooltipCallback((slotView, tooltip) -> {
                        tooltip.add(Component.m_237115_(labelLangKey));
                        tooltip.add(Component.m_237110_(LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                    });
                } else {
                    builder.addSlot(role, x, y).addFluidStack(fluid, 1000L).addTooltipCallback((slotView, tooltip) -> {
                        tooltip.add(Component.m_237115_(labelLangKey));
                        tooltip.add(Component.m_237110_(LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                    });
                }
                continue;
            }

            ItemStack stack = new ItemStack(match.getBlock());
            // A block whose ItemStack comes out empty gets no slot. The cell still counts in
            // blockMap, so no placeholder is drawn either.
            if (stack.m_41619_()) {
                continue;
            }
            builder.addSlot(role, x, y).addItemStack(stack).addTooltipCallback((slotView, tooltip) -> {
                tooltip.add(Component.m_237115_(labelLangKey));
                tooltip.add(Component.m_237110_(LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                // Block-state requirements are listed only for block slots; the fluid slots above
                // never show them.
                addStateRequirementTooltip(match, tooltip);
            });
        }
    }

    /**
     * Returns ItemStack.f_41583_ when there is no fluid, when the bucket lookup gives null, or
     * when it gives Items.f_41852_.
     */
    private static ItemStack getBucketStack(Fluid fluid) {
        if (fluid == null) {
            return ItemStack.f_41583_;
        }
        var bucket = fluid.m_6859_();
        if (bucket == null || bucket == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        return new ItemStack(bucket);
    }

    private static void addStateRequirementTooltip(BlockMatch match, List<Component> tooltip) {
        // Blocks without required state properties add nothing after the position line.
        if (match == null || match.getStateProperties().isEmpty()) {
            return;
        }
        tooltip.add(Component.m_237115_(LANG + "tooltip.state_require"));
        for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
            // Each required property goes on its own indented line as "key = value", in the map's
            // iteration order.
            tooltip.add(Component.m_237113_("  " + e.getKey() + " = " + e.getValue()));
        }
    }

    /**
     * Standard 2D rotation about center. Screen y grows downward, so a positive angle turns the
     * point clockwise on screen.
     */
    private static Vec2 rotatePointAbout(Vec2 point, Vec2 center, double degrees) {
        double rad = Math.toRadians(degrees);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        double dx = point.f_82470_ - center.f_82470_;
        double dy = point.f_82471_ - center.f_82471_;
        return new Vec2(
                (float) (center.f_82470_ + dx * cos - dy * sin),
                (float) (center.f_82471_ + dx * sin + dy * cos));
    }

    @Override
    public void draw(ITerraPlateRecipeView view, IRecipeSlotsView slotsView, GuiGraphics gui, double mouseX, double mouseY) {
        // Order matters: later draws paint over the overlay, and the notice text goes last so it
        // sits above the default platform items.
        overlay.draw(gui, OVERLAY_X, OVERLAY_Y);
        HUDHandler.renderManaBar(gui, MANA_X, MANA_Y, MANA_WIDTH, 0.75f, view.getMana(), PLATE_MAX_MANA);
        drawPlatform(gui, view);
        // With no required layout, drawPlatform fills all nine before cells with default blocks,
        // and this notice is written over them starting at x = 4.
        if (view.getBeforeLayout().isEmpty()) {
            Font font = Minecraft.m_91087_().f_91062_;
            gui.m_280430_(font, Component.m_237115_(LANG + "tooltip.no_condition"), 4, GRID_Y + 2, 0xFFAAAAAA);
        }
    }

    /** 两个九宫格：前平台（无条件时绘制默认底板，有条件时空位半透明）、后平台（空位半透明） */
    private void drawPlatform(GuiGraphics gui, ITerraPlateRecipeView view) {
        Map<PlatePosition, BlockMatch> before = blockMap(view.getBeforeLayout());
        Map<PlatePosition, BlockMatch> after = blockMap(view.getAfterLayout());
        // A non-empty before map means the recipe sets conditions, so cells missing from it are
        // shown as free rather than filled with defaults.
        boolean hasCondition = !before.isEmpty();

        // 1) 绘制→
        Font font = Minecraft.m_91087_().f_91062_;
        gui.m_280430_(font, Component.m_237113_("→"), ARROW_X, ARROW_Y, 0xFFFFFFFF);

        // 2) 前平台：有条件——缺失处半透明；无条件——四角活石、其余石头
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                PlatePosition pos = PlatePosition.of(x, z);
                if (!before.containsKey(pos)) {
                    int px = BEFORE_X + (x + 1) * SLOT;
                    int py = GRID_Y + (z + 1) * SLOT;
                    if (!hasCondition) {
                        // Corners are the four cells where both offsets are nonzero; the edge
                        // centres and the middle use Blocks.f_50069_.
                        boolean isCorner = (x != 0 && z != 0);
                        drawScaledItem(gui, new ItemStack(isCorner ? BotaniaBlocks.livingrock : Blocks.f_50069_), px, py, 1.0f);
                    } else {
                        // 0x40 alpha is 64/255, so this is a roughly quarter-opaque dark grey tint
                        // over the empty cell.
                        gui.m_280509_(px, py, px + SLOT, py + SLOT, 0x40222222);
                    }
                }
            }
        }

        // 3) 后平台：缺失空位半透明
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                PlatePosition pos = PlatePosition.of(x, z);
                if (!after.containsKey(pos)) {
                    int px = AFTER_X + (x + 1) * SLOT;
                    int py = GRID_Y + (z + 1) * SLOT;
                    gui.m_280509_(px, py, px + SLOT, py + SLOT, 0x40222222);
                }
            }
        }
    }

    /**
     * If two entries share a position, the later one overwrites the earlier one.
     */
    private static Map<PlatePosition, BlockMatch> blockMap(List<BlockLayoutEntry> entries) {
        Map<PlatePosition, BlockMatch> map = new HashMap<>();
        for (BlockLayoutEntry e : entries) {
            if (e.block() != null) {
                map.put(e.position(), e.block());
            }
        }
        return map;
    }

    /**
     * Translates to (x, y) and scales on the GUI pose, then renders at the origin; with scale 1.0,
     * as used here, the item is drawn at normal size at (x, y).
     */
    private static void drawScaledItem(GuiGraphics gui, ItemStack stack, int x, int y, float scale) {
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_252880_(x, y, 0f);
        gui.m_280168_().m_85841_(scale, scale, 1f);
        gui.m_280480_(stack, 0, 0);
        gui.m_280168_().m_85849_();
    }

    @Override
    public List<Component> getTooltipStrings(ITerraPlateRecipeView view, IRecipeSlotsView slotsView,
                                               double mouseX, double mouseY) {
        Map<PlatePosition, BlockMatch> before = blockMap(view.getBeforeLayout());
        Map<PlatePosition, BlockMatch> after = blockMap(view.getAfterLayout());
        // The before grid is tested first. When it is empty, every before cell is hovered as the
        // default platform, using the vanilla_platform key.
        List<Component> t = gridPlaceholderTooltip(before, BEFORE_X, before.isEmpty(),
                LANG + "tooltip.no_condition", mouseX, mouseY);
        if (t != null) {
            return t;
        }
        // Empty cells in the after grid are left as they were by crafting.
        t = gridPlaceholderTooltip(after, AFTER_X, false, LANG + "tooltip.no_transform", mouseX, mouseY);
        if (t != null) {
            return t;
        }
        return List.of();
    }

    @Nullable
    private static List<Component> gridPlaceholderTooltip(Map<PlatePosition, BlockMatch> blocks, int originX,
                                                          boolean vanillaDefaultPlatform, String emptyLangKey,
                                                          double mouseX, double mouseY) {
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                PlatePosition pos = PlatePosition.of(x, z);
                if (blocks.containsKey(pos)) {
                    continue;
                }
                int px = originX + (x + 1) * SLOT;
                int py = GRID_Y + (z + 1) * SLOT;
                // The hit box is half-open, so a mouse on a shared edge belongs to only one cell.
                if (mouseX >= px && mouseX < px + SLOT && mouseY >= py && mouseY < py + SLOT) {
                    List<Component> tooltip = new ArrayList<>();
                    tooltip.add(Component.m_237115_(vanillaDefaultPlatform
                            ? LANG + "tooltip.vanilla_platform" : emptyLangKey));
                    tooltip.add(Component.m_237110_(LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                    return tooltip;
                }
            }
        }
        // Null tells the caller the mouse is not over an empty cell of this grid.
        return null;
    }
}
