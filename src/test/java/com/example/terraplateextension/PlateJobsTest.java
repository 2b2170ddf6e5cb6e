/*
 * Runs Botania's terra plate server tick against a fresh world to check crafting, the events, mana
 * handling and the mismatch message. world builds a level with RECIPE and the terrasteel recipe, a
 * plate and a pool each with a spark, a player, the thrown inputs and a loose emerald. tick sets
 * the game time and runs one plate tick. A listener added once records this level's
 * PlateCraftEvents and cancels Pre when cancelPre is set. resetConfig restores the config and
 * flags after each test.
 */
package com.example.terraplateextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.event.PlateCraftEvent;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.block.mana.TerrestrialAgglomerationPlateBlock;
import vazkii.botania.common.entity.ManaSparkEntity;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.network.clientbound.BotaniaEffectPacket;
import vazkii.botania.xplat.XplatAbstractions;

/** Jobs 5-8 through Botania's plate, with the mod's mixins applied by Mixin at class load. */
class PlateJobsTest {
    /**
     * Requires lapis on the edges, with an x-axis log at (1, 0) instead. After crafting, (1, 0)
     * becomes water and the three lapis cells become z-axis logs.
     */
    static final String RECIPE = """
            {"type": "terra_plate_extension:terra_plate", "ingredients": ["minecraft:diamond", "minecraft:gold_ingot"],
             "mana": 50000, "output": {"item": "minecraft:nether_star"},
             "below": {"edges": "minecraft:lapis_block",
                       "positions": [{"x": 1, "z": 0, "block": {"id": "minecraft:oak_log", "state": {"axis": "x"}}}]},
             "result_blocks": [{"x": 1, "z": 0, "fluid": "minecraft:water"}],
             "transform_all": {"block": {"id": "minecraft:oak_log", "state": {"axis": "z"}}}}""";
    static final BlockPos PLATE = new BlockPos(0, 64, 0);
    static final List<PlateCraftEvent> events = new ArrayList<>();
    static Level level;
    static boolean cancelPre;
    static ExtendedTerraPlateRecipe recipe;
    static TerrestrialAgglomerationPlateBlockEntity plate;
    static ManaPoolBlockEntity pool;
    static ServerPlayer player;

    @BeforeAll
    static void listen() {
        MinecraftForge.EVENT_BUS.addListener(PlateCraftEvent.class, e -> {
            // Skips events from levels of earlier tests, because the listener stays registered for
            // the whole class.
            if (e.getLevel() != level) return;
            events.add(e);
            if (cancelPre && e instanceof PlateCraftEvent.Pre) e.setCanceled(true);
        });
    }

    @AfterEach
    void resetConfig() {
        ModConfig.FEEDBACK_ENABLED.set(true);
        ModConfig.FEEDBACK_INTERVAL_TICKS.set(40);
        ModConfig.FEEDBACK_RADIUS.set(8);
        cancelPre = false;
        events.clear();
    }

    /** A plate with a spark, a pool with a spark, a player, the items the player threw and one lying beside it. */
    static void world(int poolMana, Item... thrown) {
        recipe = Host.load(RECIPE);
        level = new Level(false);
        level.m_7465_().add(recipe);
        level.m_7465_().add(TerrestrialAgglomerationRecipe.terrasteel());
        plate = new TerrestrialAgglomerationPlateBlockEntity(PLATE);
        level.setBlockEntity(plate);
        // The pool holds poolMana out of a 1,000,000 capacity; tests read its level to see what
        // the plate drew.
        pool = new ManaPoolBlockEntity(new BlockPos(3, 64, 0), 1_000_000, poolMana);
        level.setBlockEntity(pool);
        level.m_7967_(new ManaSparkEntity(level, PLATE, DyeColor.WHITE));
        level.m_7967_(new ManaSparkEntity(level, pool.getBlockPos(), DyeColor.WHITE));
        player = new ServerPlayer(level, "Alex", 0.5, 64, 3.5);
        level.m_7967_(player);
        for (Item item : thrown) {
            ItemEntity entity = new ItemEntity(level, 0.5, 64.2, 0.5, new ItemStack(item));
            entity.setThrower(player);
            level.m_7967_(entity);
        }
        // An emerald one block east that no recipe uses; it stays put in every test.
        level.m_7967_(new ItemEntity(level, 1.5, 64.2, 0.5, new ItemStack(Items.EMERALD)));
    }

    static void tick(long time) {
        level.setGameTime(time);
        TerrestrialAgglomerationPlateBlockEntity.serverTick(level, PLATE, level.m_8055_(PLATE), plate);
    }

    static List<String> items() {
        // Lists items from two blocks below to three above the plate as stack text plus x, so the
        // product at 0.5 and the emerald at 1.5 can be told apart.
        return level.m_45976_(ItemEntity.class, new AABB(PLATE.m_7918_(-2, -2, -2), PLATE.m_7918_(3, 3, 3)))
                .stream().map(e -> e.getItem() + "@" + e.getX()).toList();
    }

    @Test
    void plateAcceptsExtendedInputsElseBotaniasOwnAnswer() {
        world(0);
        assertTrue(TerrestrialAgglomerationPlateBlock.usesItem(new ItemStack(Items.GOLD_INGOT), level));
        assertTrue(TerrestrialAgglomerationPlateBlock.usesItem(new ItemStack(BotaniaItems.manaPearl), level));
        // Emerald is in neither RECIPE nor terrasteel, so both the extended check and Botania's
        // check reject it.
        assertFalse(TerrestrialAgglomerationPlateBlock.usesItem(new ItemStack(Items.EMERALD), level));
    }

    @Test
    void craftsInTheMatchedRotationWithManaFromThePool() {
        world(1_000_000, Items.DIAMOND, Items.GOLD_INGOT);
        // Rotation 2 moves each required cell to the opposite offset, so the craft succeeds only
        // if rotated layouts are searched.
        Host.placeRotated(level, PLATE, recipe, 2);
        tick(0);
        assertEquals(List.of(PlateCraftEvent.Pre.class, PlateCraftEvent.Post.class), events.stream().map(Object::getClass).toList());
        assertEquals(List.of("1 minecraft:emerald@1.5", "1 minecraft:nether_star@0.5"), items());
        // 1,000,000 − 50,000 = 950,000, and the plate ends empty, so exactly the recipe's mana was
        // drawn and used.
        assertEquals(950_000, pool.getCurrentMana());
        assertEquals(0, plate.getCurrentMana());
        assertEquals(List.of(recipe), player.awarded);
        // Turned twice: the log required at (1, 0) lay at (-1, 0) and becomes water; the rest logs along z.
        assertEquals(Blocks.WATER.m_49966_(), level.m_8055_(PLATE.m_7918_(-1, -1, 0)));
        BlockPos edge = PLATE.m_7918_(1, -1, 0);
        // World cell (1, 0) held the lapis from recipe cell (−1, 0) after rotation, and
        // transform_all turned it into a z-axis log.
        assertEquals(Blocks.OAK_LOG.m_49966_().m_61124_(Blocks.AXIS, "z"), level.m_8055_(edge));
        List<Object> sent = XplatAbstractions.INSTANCE.sent;
        assertEquals(Float.floatToIntBits(1f), ((BotaniaEffectPacket) sent.get(sent.size() - 1)).args()[0]);
        assertEquals(List.of("botania:terrasteel_craft@" + PLATE), level.sounds);
    }

    @Test
    void cancelledPreLeavesItemsAndMana() {
        world(1_000_000, Items.DIAMOND, Items.GOLD_INGOT);
        Host.placeRotated(level, PLATE, recipe, 0);
        cancelPre = true;
        tick(0);
        // Only Pre was recorded, because cancelling it stops the craft before Post.
        assertEquals(1, events.size());
        // The plate still holds the 50,000 it drew, and the diamond, gold and emerald all remain.
        assertEquals(50_000, plate.getCurrentMana());
        assertEquals(3, items().size());
    }

    @Test
    void manaFollowsTheWaitingRecipeAndIdleDrainIsBlockedOnlyWhileItWaits() {
        // The pool holds only 20,000 of the 50,000 needed, so the recipe waits and no event fires.
        world(20_000, Items.DIAMOND, Items.GOLD_INGOT);
        Host.placeRotated(level, PLATE, recipe, 0);
        tick(1);
        tick(2);
        assertTrue(events.isEmpty());
        assertEquals(20_000, plate.getCurrentMana());
        assertFalse(plate.isFull());
        // While the recipe waits, space and completion are measured against its 50,000: 50,000 −
        // 20,000 = 30,000 and 20,000 / 50,000 = 0.4.
        assertEquals(30_000, plate.getAvailableSpaceForMana());
        assertFalse(plate.areIncomingTranfersDone());
        assertEquals(0.4f, plate.getCompletion());
        // 20,000 + 40,000 = 60,000, above the recipe's 50,000, which counts as full with no space
        // left.
        plate.receiveMana(40_000);
        assertTrue(plate.isFull());
        assertEquals(0, plate.getAvailableSpaceForMana());
        // With the inputs taken off, nothing waits: Botania's own tick drains and its fixed capacity answers.
        level.m_45976_(ItemEntity.class, new AABB(PLATE, PLATE.m_7918_(1, 1, 1))).forEach(ItemEntity::m_146870_);
        tick(3);
        assertEquals(60_000 - TerrestrialAgglomerationPlateBlockEntity.IDLE_DRAIN, plate.getCurrentMana());
        assertFalse(plate.isFull());
        // 59,000 remains after one drain from 60,000, so the idle drain here is 1,000, and space
        // is now measured against MAX_MANA.
        assertEquals(TerrestrialAgglomerationPlateBlockEntity.MAX_MANA - 59_000, plate.getAvailableSpaceForMana());
    }

    @Test
    void noExtendedMatchLeavesBotaniasTickRunning() {
        world(1_000_000, Items.DIAMOND);
        plate.receiveMana(5000);
        tick(0);
        // 5000 minus one idle drain of 1,000; the pool is untouched because a lone diamond matches
        // no recipe.
        assertEquals(4000, plate.getCurrentMana());
        assertTrue(events.isEmpty());
        assertEquals(1_000_000, pool.getCurrentMana());
    }

    @Test
    void wrongLayerTellsPlayersInRangeOnTheInterval() {
        world(1_000_000, Items.DIAMOND, Items.GOLD_INGOT);
        // No layer is placed, so the blocks cannot match; the message goes to the action bar, not
        // to chat.
        tick(0);
        assertEquals(List.of("The blocks under the Terrestrial Agglomeration Plate do not match the recipe"), player.actionBar);
        assertEquals(1_000_000, pool.getCurrentMana());
        // Time 20 is not a multiple of the 40-tick interval, so nothing is sent.
        tick(20);
        ModConfig.FEEDBACK_RADIUS.set(3);
        // At time 40 the interval is due again, but with the radius at 3 the player at z 3.5 is
        // left out.
        tick(40);
        ModConfig.FEEDBACK_RADIUS.set(8);
        ModConfig.FEEDBACK_ENABLED.set(false);
        // Due again at 80 but feedback is off, so the message from time 0 is the only one the
        // player got.
        tick(80);
        assertEquals(1, player.actionBar.size());
        assertTrue(player.chat.isEmpty());
    }
}
