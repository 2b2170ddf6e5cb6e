/*
 * Converts extended terra plate recipes to and from JSON and the network buffer. The JSON reader
 * builds the ingredients, mana and output, then an optional "below" condition, a "result_blocks"
 * transform list and an optional "transform_all" match; toJson writes the same shape back. The
 * network writer and reader walk the same fields in one fixed order. Counts come before lists and
 * boolean flags come before optional parts. The JSON reader and the network reader both pass every
 * position through validatePosition, so coordinates stay in the 3x3 layer under the plate.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.recipe.PlateCondition.PositionRequirement;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class ExtendedTerraPlateRecipeSerializer implements RecipeSerializer<ExtendedTerraPlateRecipe> {

    /**
     * Builds a recipe from its JSON. Ingredients, mana and output are always read, while below,
     * result_blocks and transform_all are optional and stay null or empty when absent. Any
     * malformed part throws, which rejects the whole recipe.
     */
    @Override
    public ExtendedTerraPlateRecipe m_6729_(ResourceLocation id, JsonObject json) {
        JsonArray ingArr = GsonHelper.m_13933_(json, "ingredients");
        List<Ingredient> ingredients = new ArrayList<>();
        for (JsonElement el : ingArr) {
            ingredients.add(parseIngredient(el));
        }

        int mana = GsonHelper.m_13927_(json, "mana");

        JsonObject outObj = GsonHelper.m_13930_(json, "output");
        ItemStack output = ShapedRecipe.m_151274_(outObj);

        // A null condition is written as an absent "below" key in JSON and as a false flag on the
        // network.
        PlateCondition condition = null;
        if (json.has("below")) {
            condition = readCondition(GsonHelper.m_13930_(json, "below"));
        }

        List<BlockTransform> transforms = new ArrayList<>();
        if (json.has("result_blocks")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "result_blocks")) {
                JsonObject obj = el.getAsJsonObject();
                // Each entry carries its own x/y/z plus either a top-level "fluid" or a "block" in
                // any form readBlockMatch accepts.
                transforms.add(new BlockTransform(readPosition(obj), readPositionBlockMatch(obj)));
            }
        }

        BlockMatch transformAll = null;
        if (json.has("transform_all")) {
            JsonObject taObj = GsonHelper.m_13930_(json, "transform_all");
            // transform_all has no position, so only the block or fluid is read from its object.
            transformAll = readPositionBlockMatch(taObj);
        }

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    /**
     * Lets a bare string stand for an item: "minecraft:stone" is wrapped as {"item":
     * "minecraft:stone"} before parsing, while objects and arrays are passed on unchanged.
     */
    private static Ingredient parseIngredient(JsonElement el) {
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("item", el.getAsString());
            return Ingredient.m_43917_(obj);
        }
        return Ingredient.m_43917_(el);
    }

    /**
     * Collects the sources of a below-plate condition (layout shortcut and its block,
     * center/corner/edge zone blocks, excluded positions, explicit positions). PlateCondition
     * merges them into the resolved requirement list.
     */
    private PlateCondition readCondition(JsonObject obj) {
        LayoutType layout = LayoutType.NONE;
        if (obj.has("layout")) {
            // The layout name is mapped by LayoutType.fromJsonName and stays NONE when the key is
            // absent.
            layout = LayoutType.fromJsonName(GsonHelper.m_13906_(obj, "layout"));
        }

        BlockMatch layoutBlock = null;
        if (obj.has("block")) {
            layoutBlock = readBlockMatch(obj.get("block"));
        }

        BlockMatch center = obj.has("center") ? readBlockMatch(obj.get("center")) : null;
        BlockMatch corners = obj.has("corners") ? readBlockMatch(obj.get("corners")) : null;
        BlockMatch edges = obj.has("edges") ? readBlockMatch(obj.get("edges")) : null;

        List<PlatePosition> exclude = new ArrayList<>();
        if (obj.has("exclude")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "exclude")) {
                exclude.add(readPosition(el.getAsJsonObject()));
            }
        }

        List<PositionRequirement> explicit = new ArrayList<>();
        if (obj.has("positions")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "positions")) {
                JsonObject p = el.getAsJsonObject();
                explicit.add(new PositionRequirement(readPosition(p), readPositionBlockMatch(p)));
            }
        }

        // An exclude list or a block on its own does not count, because with none of these five
        // sources the condition would resolve to no requirements at all.
        if (layout == LayoutType.NONE && explicit.isEmpty()
                && center == null && corners == null && edges == null) {
            throw new IllegalArgumentException("below 必须包含 layout、positions、center、corners、edges 之一");
        }
        // The PlateCondition constructor repeats this rule, so conditions read from the network
        // are held to it too.
        if (layout != LayoutType.NONE && layoutBlock == null) {
            throw new IllegalArgumentException("使用 layout 快捷模式时必须提供 block");
        }

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * Missing x and z fall back to 0 and a missing y falls back to DEFAULT_Y, so {"x": 1} gives
     * (1, -1, 0). writePosition relies on the y fallback when it leaves y out.
     */
    private PlatePosition readPosition(JsonObject obj) {
        int x = GsonHelper.m_13824_(obj, "x", 0);
        int z = GsonHelper.m_13824_(obj, "z", 0);
        int y = GsonHelper.m_13824_(obj, "y", PlatePosition.DEFAULT_Y);
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    // y 必须为 -1（凝聚板正下方一层），x / z 只能落在正下方 3x3 范围内 [-1, 1]。
    // 在配方加载与网络同步处统一校验，越界配方直接拒绝并报错。
    private static void validatePosition(int x, int y, int z) {
        if (y != PlatePosition.DEFAULT_Y) {
            throw new IllegalArgumentException(
                    "位置 y 必须为 " + PlatePosition.DEFAULT_Y + "（凝聚板正下方一层），实际为 " + y);
        }
        // For example (-1, 1) passes, while (2, 0) or (0, -2) is rejected.
        if (Math.abs(x) > 1 || Math.abs(z) > 1) {
            throw new IllegalArgumentException(
                    "位置 (x=" + x + ", z=" + z + ") 超出凝聚板下方 3x3 范围（x、z 必须在 -1..1 之间）");
        }
    }

    /**
     * Accepts three shapes: a string, read as a block id with no state properties; an object with
     * "fluid", read as a fluid match; or an object with "id" and an optional "state" map. State
     * values are read with getAsString, so {"lit": true} and {"lit": "true"} both store lit=true.
     */
    private BlockMatch readBlockMatch(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            throw new IllegalArgumentException("position 缺少 block/fluid 字段");
        }
        if (el.isJsonPrimitive()) {
            return new BlockMatch(BlockMatch.parseBlock(el.getAsString()), Map.of());
        }
        JsonObject obj = el.getAsJsonObject();
        // "fluid" is checked first, so an object holding both "fluid" and "id" becomes a fluid
        // match and the id is ignored.
        if (obj.has("fluid")) {
            return new BlockMatch(null, null, BlockMatch.parseFluid(GsonHelper.m_13906_(obj, "fluid")));
        }
        if (!obj.has("id")) {
            throw new IllegalArgumentException("position 的 block 对象缺少 id 字段（或应使用 fluid）: " + obj);
        }
        String id = GsonHelper.m_13906_(obj, "id");
        Map<String, String> props = new HashMap<>();
        if (obj.has("state")) {
            JsonObject state = GsonHelper.m_13930_(obj, "state");
            for (String key : state.keySet()) {
                props.put(key, state.get(key).getAsString());
            }
        }
        return new BlockMatch(BlockMatch.parseBlock(id), props);
    }

    /**
     * Reads the match attached to a position entry. A top-level "fluid" takes precedence,
     * otherwise "block" may hold any form readBlockMatch accepts.
     */
    private BlockMatch readPositionBlockMatch(JsonObject posObj) {
        if (posObj.has("fluid")) {
            return new BlockMatch(null, null, BlockMatch.parseFluid(GsonHelper.m_13906_(posObj, "fluid")));
        }
        if (posObj.has("block")) {
            return readBlockMatch(posObj.get("block"));
        }
        throw new IllegalArgumentException("position 缺少 block/fluid 字段: " + posObj);
    }

    /**
     * Writes the JSON shape the reader accepts. Empty lists and null parts are left out, and the
     * reader turns absent keys back into empty lists or nulls.
     */
    public void toJson(JsonObject json, ExtendedTerraPlateRecipe recipe) {
        JsonArray ing = new JsonArray();
        for (Ingredient i : recipe.getInputs()) {
            ing.add(i.m_43942_());
        }
        json.add("ingredients", ing);
        json.addProperty("mana", recipe.getMana());

        JsonObject out = new JsonObject();
        out.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(recipe.getOutput().m_41720_()).toString());
        // The count is written only when it is above 1, so a single-item output gets just "item".
        if (recipe.getOutput().m_41613_() > 1) {
            out.addProperty("count", recipe.getOutput().m_41613_());
        }
        json.add("output", out);

        if (recipe.getCondition() != null) {
            PlateCondition cond = recipe.getCondition();
            JsonObject below = new JsonObject();
            // layout is always written, even when it is NONE, using the same name fromJsonName
            // maps back.
            below.addProperty("layout", cond.getLayout().getJsonName());
            if (cond.getLayoutBlock() != null) {
                below.add("block", writeBlockMatch(cond.getLayoutBlock()));
            }
            if (cond.getCenterBlock() != null) {
                below.add("center", writeBlockMatch(cond.getCenterBlock()));
            }
            if (cond.getCornerBlocks() != null) {
                below.add("corners", writeBlockMatch(cond.getCornerBlocks()));
            }
            if (cond.getEdgeBlocks() != null) {
                below.add("edges", writeBlockMatch(cond.getEdgeBlocks()));
            }
            if (!cond.getExclude().isEmpty()) {
                JsonArray ex = new JsonArray();
                for (PlatePosition p : cond.getExclude()) {
                    ex.add(writePosition(p));
                }
                below.add("exclude", ex);
            }
            if (!cond.getExplicit().isEmpty()) {
                JsonArray ps = new JsonArray();
                for (PositionRequirement req : cond.getExplicit()) {
                    JsonObject p = writePosition(req.position());
                    p.add("block", writeBlockMatch(req.block()));
                    ps.add(p);
                }
                below.add("positions", ps);
            }
            json.add("below", below);
        }

        if (!recipe.getTransforms().isEmpty()) {
            JsonArray rb = new JsonArray();
            for (BlockTransform t : recipe.getTransforms()) {
                JsonObject p = writePosition(t.position());
                // Every match is written under "block": {"id": ...}, or {"fluid": ...} for a fluid,
                // which readBlockMatch reads back.
                p.add("block", writeBlockMatch(t.target()));
                rb.add(p);
            }
            json.add("result_blocks", rb);
        }

        if (recipe.getTransformAll() != null) {
            // transform_all is wrapped under "block" because the reader takes it through
            // readPositionBlockMatch.
            JsonObject ta = new JsonObject();
            ta.add("block", writeBlockMatch(recipe.getTransformAll()));
            json.add("transform_all", ta);
        }
    }

    /**
     * The x and z keys are always written, but y only when it differs from DEFAULT_Y, which
     * readPosition supplies when y is absent.
     */
    private JsonObject writePosition(PlatePosition pos) {
        JsonObject o = new JsonObject();
        o.addProperty("x", pos.x());
        o.addProperty("z", pos.z());
        if (pos.y() != PlatePosition.DEFAULT_Y) {
            o.addProperty("y", pos.y());
        }
        return o;
    }

    /**
     * Always produces the object form and never a bare string. A fluid match carries only "fluid",
     * and "state" is left out when there are no properties.
     */
    private JsonObject writeBlockMatch(BlockMatch match) {
        JsonObject o = new JsonObject();
        if (match.isFluidMatch()) {
            o.addProperty("fluid", match.getFluidId().toString());
            return o;
        }
        o.addProperty("id", match.getBlockId().toString());
        if (!match.getStateProperties().isEmpty()) {
            JsonObject state = new JsonObject();
            for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
                state.addProperty(e.getKey(), e.getValue());
            }
            o.add("state", state);
        }
        return o;
    }

    /**
     * Reads fields in exactly the order the network writer emits them, so any change on one side
     * must be mirrored on the other or every later field is misread. Each list is preceded by its
     * count and each optional part by a boolean.
     */
    @Override
    public ExtendedTerraPlateRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        int ingCount = buf.m_130242_();
        List<Ingredient> ingredients = new ArrayList<>();
        for (int i = 0; i < ingCount; i++) {
            ingredients.add(Ingredient.m_43940_(buf));
        }

        int mana = buf.m_130242_();
        ItemStack output = buf.m_130267_();

        PlateCondition condition = null;
        if (buf.readBoolean()) {
            condition = readConditionFromNetwork(buf);
        }

        int transformCount = buf.m_130242_();
        List<BlockTransform> transforms = new ArrayList<>();
        for (int i = 0; i < transformCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch target = readBlockMatchFromNetwork(buf);
            transforms.add(new BlockTransform(pos, target));
        }

        // The same presence flag as for the condition decides whether a transform_all match
        // follows.
        BlockMatch transformAll = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    /**
     * For a recipe with two ingredients, no condition, one transform and no transform_all, the
     * buffer holds: count 2, two ingredients, mana, output, false, count 1, x/y/z with its match,
     * false.
     */
    @Override
    public void m_6178_(FriendlyByteBuf buf, ExtendedTerraPlateRecipe recipe) {
        buf.m_130130_(recipe.getInputs().size());
        for (Ingredient ingredient : recipe.getInputs()) {
            ingredient.m_43923_(buf);
        }
        buf.m_130130_(recipe.getMana());
        buf.m_130055_(recipe.getOutput());

        PlateCondition condition = recipe.getCondition();
        buf.writeBoolean(condition != null);
        if (condition != null) {
            writeConditionToNetwork(buf, condition);
        }

        buf.m_130130_(recipe.getTransforms().size());
        for (BlockTransform t : recipe.getTransforms()) {
            writePositionToNetwork(buf, t.position());
            writeBlockMatchToNetwork(buf, t.target());
        }

        buf.writeBoolean(recipe.getTransformAll() != null);
        if (recipe.getTransformAll() != null) {
            writeBlockMatchToNetwork(buf, recipe.getTransformAll());
        }
    }

    /**
     * The layout name comes first, then four flagged matches in the order layoutBlock, center,
     * corners, edges, then the exclude and explicit lists. Only the constructor's
     * layout-needs-block rule is applied to data read here.
     */
    private PlateCondition readConditionFromNetwork(FriendlyByteBuf buf) {
        LayoutType layout = LayoutType.fromJsonName(buf.m_130277_());
        BlockMatch layoutBlock = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;
        BlockMatch center = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;
        BlockMatch corners = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;
        BlockMatch edges = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;

        int excludeCount = buf.m_130242_();
        List<PlatePosition> exclude = new ArrayList<>();
        for (int i = 0; i < excludeCount; i++) {
            exclude.add(readPositionFromNetwork(buf));
        }

        int explicitCount = buf.m_130242_();
        List<PositionRequirement> explicit = new ArrayList<>();
        for (int i = 0; i < explicitCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch block = readBlockMatchFromNetwork(buf);
            explicit.add(new PositionRequirement(pos, block));
        }

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * Each nullable match is preceded by a presence flag, in the same order
     * readConditionFromNetwork reads them.
     */
    private void writeConditionToNetwork(FriendlyByteBuf buf, PlateCondition condition) {
        buf.m_130070_(condition.getLayout().getJsonName());
        buf.writeBoolean(condition.getLayoutBlock() != null);
        if (condition.getLayoutBlock() != null) {
            writeBlockMatchToNetwork(buf, condition.getLayoutBlock());
        }
        buf.writeBoolean(condition.getCenterBlock() != null);
        if (condition.getCenterBlock() != null) {
            writeBlockMatchToNetwork(buf, condition.getCenterBlock());
        }
        buf.writeBoolean(condition.getCornerBlocks() != null);
        if (condition.getCornerBlocks() != null) {
            writeBlockMatchToNetwork(buf, condition.getCornerBlocks());
        }
        buf.writeBoolean(condition.getEdgeBlocks() != null);
        if (condition.getEdgeBlocks() != null) {
            writeBlockMatchToNetwork(buf, condition.getEdgeBlocks());
        }

        buf.m_130130_(condition.getExclude().size());
        for (PlatePosition p : condition.getExclude()) {
            writePositionToNetwork(buf, p);
        }

        buf.m_130130_(condition.getExplicit().size());
        for (PositionRequirement req : condition.getExplicit()) {
            writePositionToNetwork(buf, req.position());
            writeBlockMatchToNetwork(buf, req.block());
        }
    }

    /**
     * Positions travel as x, y, z in that order, with y always present, unlike JSON.
     */
    private PlatePosition readPositionFromNetwork(FriendlyByteBuf buf) {
        int x = buf.m_130242_();
        int y = buf.m_130242_();
        int z = buf.m_130242_();
        // 同步侧同样校验，避免客户端拿到越界坐标。
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    private void writePositionToNetwork(FriendlyByteBuf buf, PlatePosition pos) {
        buf.m_130130_(pos.x());
        buf.m_130130_(pos.y());
        buf.m_130130_(pos.z());
    }

    /**
     * A flag chooses between a fluid, sent as its id alone, and a block, sent as its id, a
     * property count, then key/value string pairs. Properties go into a HashMap, so their order on
     * the wire does not matter.
     */
    private BlockMatch readBlockMatchFromNetwork(FriendlyByteBuf buf) {
        boolean isFluid = buf.readBoolean();
        if (isFluid) {
            String fluidId = buf.m_130277_();
            return new BlockMatch(null, null, BlockMatch.parseFluid(fluidId));
        }
        String id = buf.m_130277_();
        int propCount = buf.m_130242_();
        Map<String, String> props = new HashMap<>();
        for (int i = 0; i < propCount; i++) {
            props.put(buf.m_130277_(), buf.m_130277_());
        }
        return new BlockMatch(BlockMatch.parseBlock(id), props);
    }

    /**
     * Mirrors readBlockMatchFromNetwork: the fluid flag always comes first, then either the fluid
     * id or the block id with its properties.
     */
    private void writeBlockMatchToNetwork(FriendlyByteBuf buf, BlockMatch match) {
        buf.writeBoolean(match.isFluidMatch());
        if (match.isFluidMatch()) {
            buf.m_130070_(match.getFluidId().toString());
            return;
        }
        buf.m_130070_(match.getBlockId().toString());
        buf.m_130130_(match.getStateProperties().size());
        for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
            buf.m_130070_(e.getKey());
            buf.m_130070_(e.getValue());
        }
    }
}
