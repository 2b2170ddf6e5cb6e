/*
 * The example: a stand-in for the host program (Minecraft with Forge, Botania and JEI). It does the
 * host's part around the mod on the input given on its command line, and prints what happened.
 */
package example;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.block.mana.TerrestrialAgglomerationPlateBlock;
import vazkii.botania.common.entity.ManaSparkEntity;
import vazkii.botania.xplat.XplatAbstractions;

public final class TerraPlateExample {
    private static final BlockPos PLATE = new BlockPos(0, 64, 0);
    private static final BlockPos POOL = new BlockPos(3, 64, 0);

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: TerraPlateExample <data pack folder> <nine platform blocks or fluids, row by row,"
                    + " comma-separated, e.g. minecraft:oak_log[axis=x]> <items thrown, e.g. minecraft:diamond*2,minecraft:emerald> [ticks]");
            System.exit(2);
        }
        ModLoader.loadMods();
        Level level = new Level(false);
        ClientLevel client = new ClientLevel();
        loadRecipes(Path.of(args[0]), level, client);

        String[] cells = args[1].split(",(?![^\\[]*])");
        if (cells.length != 9) throw new IllegalArgumentException("nine platform cells expected, got " + cells.length);
        for (int i = 0; i < 9; i++) level.m_7731_(PLATE.m_7918_(i % 3 - 1, -1, i / 3 - 1), state(cells[i]), 3);
        printPlatform("platform before", level);
        level.m_7731_(PLATE, BotaniaBlocks.terraPlate.m_49966_(), 3);
        TerrestrialAgglomerationPlateBlockEntity plate = new TerrestrialAgglomerationPlateBlockEntity(PLATE);
        level.setBlockEntity(plate);
        level.m_7731_(POOL, BotaniaBlocks.manaPool.m_49966_(), 3);
        ManaPoolBlockEntity pool = new ManaPoolBlockEntity(POOL, 1_000_000, 1_000_000);
        level.setBlockEntity(pool);
        level.m_7967_(new ManaSparkEntity(level, PLATE, DyeColor.WHITE));
        level.m_7967_(new ManaSparkEntity(level, POOL, DyeColor.WHITE));
        ServerPlayer player = new ServerPlayer(level, "Alex", 0.5, 64, 3.5);
        level.m_7967_(player);

        for (String spec : args[2].split(",")) {
            String[] part = spec.trim().split("\\*");
            ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(part[0])),
                    part.length > 1 ? Integer.parseInt(part[1]) : 1);
            System.out.println("plate accepts " + stack + ": " + TerrestrialAgglomerationPlateBlock.usesItem(stack, level));
            ItemEntity item = new ItemEntity(level, 0.5, 64.2, 0.5, stack);
            item.setThrower(player);
            level.m_7967_(item);
        }

        List<Event> events = new java.util.ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(Event.class, e -> {
            events.add(e);
            System.out.println("event posted: " + e.getClass().getName());
        });
        printMana("before ticking", plate);
        int limit = args.length > 3 ? Integer.parseInt(args[3]) : 60;
        for (long t = 0; t < limit && events.isEmpty(); t++) {
            level.setGameTime(t);
            int shown = player.actionBar.size();
            int mana = plate.getCurrentMana();
            // Only the plate is ticked, by calling its server ticker directly, and the loop ends
            // at the tick limit or right after the first Forge event is posted; the game's level
            // instead ticks every block entity and entity each tick, with no such stop.
            TerrestrialAgglomerationPlateBlockEntity.serverTick(level, PLATE, level.m_8055_(PLATE), plate);
            player.actionBar.subList(0, shown).clear();
            long tick = t;
            player.actionBar.forEach(m -> System.out.println("tick " + tick + ": player sees above the hotbar: " + m));
            if (plate.getCurrentMana() != mana) printMana("after tick " + t, plate);
        }
        printMana("at the end", plate);
        System.out.println("mana left in the pool: " + pool.getCurrentMana());
        System.out.println("effect packets sent: " + XplatAbstractions.INSTANCE.sent.size());
        System.out.println("sounds played: " + level.sounds);
        System.out.println("recipes awarded to the player: " + player.awarded.stream().map(Recipe::m_6423_).toList());
        System.out.println("items on and around the plate: " + level.m_45976_(ItemEntity.class,
                new AABB(PLATE.m_7918_(-2, -2, -2), PLATE.m_7918_(3, 3, 3))));
        printPlatform("platform after", level);

        JeiExample.run(client);
    }

    /** Loads every recipe of the data pack (data/NAMESPACE/recipes/PATH.json) through its serializer. */
    private static void loadRecipes(Path pack, Level level, ClientLevel client) throws Exception {
        Path data = pack.resolve("data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                Path rel = data.relativize(file);
                // Every .json file under data/ is read as a recipe, whatever its second folder is
                // called, and that folder is dropped from the id; the game reads recipes only from
                // data/NAMESPACE/recipes.
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                try {
                    Recipe<?> recipe = RecipeManager.fromJson(id, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                    // Each recipe goes straight into both the server and the client recipe
                    // manager; in the game, the client gets its recipes from the server in a sync
                    // packet.
                    level.m_7465_().add(recipe);
                    client.m_7465_().add(recipe);
                    System.out.println("loaded recipe " + id + ": " + recipe);
                } catch (RuntimeException e) {
                    System.out.println("refused recipe " + id + ": " + e.getMessage());
                }
            }
        }
        // Botania's own data pack.
        level.m_7465_().add(TerrestrialAgglomerationRecipe.terrasteel());
        client.m_7465_().add(TerrestrialAgglomerationRecipe.terrasteel());
    }

    /** A block or fluid id, with optional state values: minecraft:oak_log[axis=x]. */
    private static BlockState state(String spec) {
        Matcher m = Pattern.compile("([^\\[]+)(?:\\[(.*)])?").matcher(spec.trim());
        if (!m.matches()) throw new IllegalArgumentException(spec);
        ResourceLocation id = new ResourceLocation(m.group(1));
        BlockState state;
        if (BuiltInRegistries.f_256975_.m_7804_(id)) state = BuiltInRegistries.f_256975_.m_7745_(id).m_49966_();
        else if (BuiltInRegistries.FLUID.m_7804_(id)) state = BuiltInRegistries.FLUID.m_7745_(id).m_76145_().m_76188_();
        else throw new IllegalArgumentException("unknown block or fluid " + id);
        if (m.group(2) != null) {
            for (String kv : m.group(2).split(",")) {
                String[] p = kv.split("=");
                state = with(state, state.m_60734_().m_49965_().m_61081_(p[0]), p[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.m_61124_(property, property.m_6215_(value).orElseThrow());
    }

    private static void printPlatform(String title, Level level) {
        System.out.println(title + " (rows z = -1, 0, 1; x = -1, 0, 1):");
        for (int z = -1; z <= 1; z++) {
            StringBuilder row = new StringBuilder("  ");
            for (int x = -1; x <= 1; x++) row.append(level.m_8055_(PLATE.m_7918_(x, -1, z))).append("  ");
            System.out.println(row);
        }
    }

    private static void printMana(String when, TerrestrialAgglomerationPlateBlockEntity plate) {
        System.out.printf("plate mana %s: %d, isFull=%b, availableSpace=%d, incomingTransfersDone=%b, completion=%.3f%n",
                when, plate.getCurrentMana(), plate.isFull(), plate.getAvailableSpaceForMana(),
                plate.areIncomingTranfersDone(), plate.getCompletion());
    }

    private TerraPlateExample() {}
}
