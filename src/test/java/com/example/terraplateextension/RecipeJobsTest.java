/*
 * Checks that the mod registers its recipe type, serializer and config, and that recipe JSON loads
 * into the expected requirements and transforms. It checks that malformed JSON is refused with its
 * message and that writing to the network and to JSON round-trips. It also tests block, fluid,
 * rotation and item-count matching. FULL uses every below feature at once. describe flattens all
 * fields of a recipe into text so two recipes can be compared.
 */
package com.example.terraplateextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipeSerializer;
import com.example.terraplateextension.recipe.ModRecipeSerializers;
import com.example.terraplateextension.recipe.ModRecipeTypes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs 1-4: the mod boots, and its recipes load, sync and write back; plus the rules they rest on. */
class RecipeJobsTest {
    /**
     * Ring of stone, a water centre, x-axis log corners, lapis edges with (1, 0) excluded,
     * explicit livingrock at (1, 1) and water at (0, −1), two explicit transforms and stone for
     * transform_all.
     */
    static final String FULL = """
            {"type": "terra_plate_extension:terra_plate",
             "ingredients": ["minecraft:diamond", {"item": "minecraft:gold_ingot"}, "minecraft:diamond"],
             "mana": 250000,
             "output": {"item": "minecraft:nether_star", "count": 2},
             "below": {"layout": "ring", "block": "minecraft:stone",
                       "center": {"fluid": "minecraft:water"},
                       "corners": {"id": "minecraft:oak_log", "state": {"axis": "x"}},
                       "edges": "minecraft:lapis_block",
                       "exclude": [{"x": 1, "z": 0}],
                       "positions": [{"x": 1, "z": 1, "block": "botania:livingrock"},
                                     {"x": 0, "z": -1, "fluid": "minecraft:water"}]},
             "result_blocks": [{"x": 0, "z": 0, "block": {"id": "minecraft:oak_log", "state": {"axis": "z"}}},
                               {"x": -1, "z": 0, "fluid": "minecraft:water"}],
             "transform_all": {"block": "minecraft:stone"}}""";

    @Test
    void modBootsWithItsRecipeTypeSerializerAndConfig() {
        Host.boot();
        ResourceLocation id = new ResourceLocation("terra_plate_extension:terra_plate");
        assertInstanceOf(ExtendedTerraPlateRecipeSerializer.class, ForgeRegistries.RECIPE_SERIALIZERS.getValue(id));
        // Compares identity: the registry holds the very object that the RegistryObject resolves
        // to.
        assertSame(ModRecipeTypes.TERRA_PLATE.get(), ForgeRegistries.RECIPE_TYPES.getValue(id));
        assertSame(ModConfig.SPEC, ModLoadingContext.get().getConfigs().get(net.minecraftforge.fml.config.ModConfig.Type.COMMON));
    }

    @Test
    void loadsEveryPartAndMergesZonesWithExcludeAndExplicitOverrides() {
        ExtendedTerraPlateRecipe r = Host.load(FULL);
        assertEquals(250000, r.getMana());
        assertEquals("2 minecraft:nether_star", r.getOutput().toString());
        assertEquals(3, r.getInputs().size());
        // (1,0) is excluded from the ring and the edges; explicit positions win over the zones.
        assertEquals("PlatePosition[x=-1, y=-1, z=-1]=minecraft:oak_log{axis=x}, PlatePosition[x=0, y=-1, z=-1]=fluid:minecraft:water, "
                + "PlatePosition[x=1, y=-1, z=-1]=minecraft:oak_log{axis=x}, PlatePosition[x=-1, y=-1, z=0]=minecraft:lapis_block, "
                + "PlatePosition[x=0, y=-1, z=0]=fluid:minecraft:water, PlatePosition[x=-1, y=-1, z=1]=minecraft:oak_log{axis=x}, "
                + "PlatePosition[x=0, y=-1, z=1]=minecraft:lapis_block, PlatePosition[x=1, y=-1, z=1]=botania:livingrock",
                String.join(", ", r.getResolvedRequirements().stream().map(q -> q.position() + "=" + q.block()).toList()));
        // Transforms keep their JSON order, and transform_all is stored apart rather than merged
        // into them.
        assertEquals("[BlockTransform[position=PlatePosition[x=0, y=-1, z=0], target=minecraft:oak_log{axis=z}], "
                + "BlockTransform[position=PlatePosition[x=-1, y=-1, z=0], target=fluid:minecraft:water]]", r.getTransforms().toString());
        assertEquals("minecraft:stone", r.getTransformAll().toString());
    }

    /**
     * Each row puts one below object into an otherwise valid recipe and expects an
     * IllegalArgumentException containing the given text. The rows cover y other than −1, x
     * outside −1..1, unknown block or fluid ids, below with only exclude, layout full without
     * block, and an unknown layout name.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "{\"positions\": [{\"x\": 0, \"y\": 0, \"z\": 0, \"block\": \"minecraft:stone\"}]} | 位置 y 必须为 -1",
        "{\"positions\": [{\"x\": 2, \"z\": 0, \"block\": \"minecraft:stone\"}]}           | 超出凝聚板下方 3x3 范围",
        "{\"center\": \"minecraft:nope\"}                                                | 未知的方块: minecraft:nope",
        "{\"center\": {\"fluid\": \"minecraft:nope\"}}                                   | 未知的流体: minecraft:nope",
        "{\"exclude\": [{\"x\": 0, \"z\": 0}]}                                            | below 必须包含",
        "{\"layout\": \"full\"}                                                           | 使用 layout 快捷模式时必须提供 block",
        "{\"layout\": \"star\", \"block\": \"minecraft:stone\"}                             | 未知的 layout: star"})
    void refusesMalformedRecipesWithTheirMessage(String below, String message) {
        String json = "{\"type\": \"terra_plate_extension:terra_plate\", \"ingredients\": [\"minecraft:diamond\"], "
                + "\"mana\": 1, \"output\": {\"item\": \"minecraft:emerald\"}, \"below\": " + below + "}";
        Exception e = assertThrows(IllegalArgumentException.class, () -> Host.load(json));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void networkRoundTripGivesBackEveryField() {
        ExtendedTerraPlateRecipe r = Host.load(FULL);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Writes the recipe with m_6178_, reads it back with m_8005_ under the same id, and
        // compares every field through describe.
        ModRecipeSerializers.TERRA_PLATE.get().m_6178_(buf, r);
        assertEquals(describe(r), describe(ModRecipeSerializers.TERRA_PLATE.get().m_8005_(r.m_6423_(), buf)));
    }

    @Test
    void toJsonReadsBackIntoTheSameRecipeFluidsIncluded() {
        ExtendedTerraPlateRecipe r = Host.load(FULL);
        // The object already holds the type, so the JSON that toJson fills in can be loaded again
        // by Host.load.
        JsonObject json = JsonParser.parseString("{\"type\": \"terra_plate_extension:terra_plate\"}").getAsJsonObject();
        ModRecipeSerializers.TERRA_PLATE.get().toJson(json, r);
        assertEquals(describe(r), describe(Host.load(json.toString())));
    }

    @Test
    void matchesStateAndFluidRules() {
        Host.boot();
        BlockMatch axisX = new BlockMatch(Blocks.OAK_LOG, Map.of("axis", "x"));
        BlockMatch log = new BlockMatch(Blocks.OAK_LOG, Map.of());
        assertTrue(axisX.matches(Blocks.OAK_LOG.m_49966_().m_61124_(Blocks.AXIS, "x")));
        // A required property must be present with the listed value; the default log state does
        // not have axis x.
        assertFalse(axisX.matches(Blocks.OAK_LOG.m_49966_()));
        assertTrue(log.matches(Blocks.OAK_LOG.m_49966_()));
        // A property key the block lacks makes the match fail rather than being ignored.
        assertFalse(new BlockMatch(Blocks.OAK_LOG, Map.of("facing", "x")).matches(Blocks.OAK_LOG.m_49966_()));
        // A different block fails even when the state map is empty.
        assertFalse(log.matches(Blocks.f_50069_.m_49966_()));
        BlockMatch water = new BlockMatch(null, null, new ResourceLocation("minecraft:water"));
        assertTrue(water.matchesFluid(Fluids.WATER.m_76145_()));
        assertFalse(water.matchesFluid(Fluids.EMPTY.m_76145_()));
        // A block match without a fluid rejects a water fluid state.
        assertFalse(log.matchesFluid(Fluids.WATER.m_76145_()));
    }

    @Test
    void findsEachOfTheFourRotations() {
        // With the layout switched to none, each of the four placed rotations must be found as
        // that same rotation, and an empty level gives −1.
        ExtendedTerraPlateRecipe r = Host.load(FULL.replace("\"layout\": \"ring\"", "\"layout\": \"none\""));
        BlockPos plate = new BlockPos(0, 64, 0);
        for (int rotation = 0; rotation < 4; rotation++) {
            Level level = new Level(false);
            Host.placeRotated(level, plate, r, rotation);
            assertEquals(rotation, r.findMatchingRotation(level, plate));
        }
        assertEquals(-1, r.findMatchingRotation(new Level(false), plate));
    }

    @Test
    void matchesItemsByCount() {
        ExtendedTerraPlateRecipe r = Host.load(FULL);
        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        // FULL lists diamond twice and gold once, so two diamonds with one gold match, while three
        // diamonds, one diamond or two emeralds do not.
        assertTrue(r.matchesStacks(List.of(new ItemStack(Items.DIAMOND, 2), gold)));
        assertFalse(r.matchesStacks(List.of(new ItemStack(Items.DIAMOND, 3), gold)));
        assertFalse(r.matchesStacks(List.of(new ItemStack(Items.DIAMOND, 1), gold)));
        assertFalse(r.matchesStacks(List.of(new ItemStack(Items.EMERALD, 2), gold)));
    }

    /** Every field of a recipe, as text. */
    static String describe(ExtendedTerraPlateRecipe r) {
        // A null condition is written as - so that recipes without below still compare.
        var c = r.getCondition();
        return List.of(r.m_6423_(), r.getInputs().stream().map(i -> i.m_43942_().toString()).toList(), r.getMana(),
                r.getOutput(), c == null ? "-" : List.of(c.getLayout(), String.valueOf(c.getLayoutBlock()),
                        String.valueOf(c.getCenterBlock()), String.valueOf(c.getCornerBlocks()), String.valueOf(c.getEdgeBlocks()),
                        c.getExclude(), c.getExplicit().toString()),
                r.getTransforms().toString(), String.valueOf(r.getTransformAll())).toString();
    }
}
