/*
 * Extends the plate block entity so recipes of the mod's TERRA_PLATE type can be crafted on it. On
 * each server tick, the stacks on the plate are matched against those recipes. A match must then
 * find a structure rotation and pull mana from pool sparks on the same network. Once the plate
 * holds the recipe's mana cost and the cancelable Pre event passes, it discards the inputs, spawns
 * the output, applies transforms and fires Post. While any such recipe matches, the mana
 * injections make fullness, free space, negative receiveMana and displayed progress follow that
 * recipe's cost.
 */
package com.example.terraplateextension.mixin;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.event.PlateCraftEvent;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.network.EffectType;
import vazkii.botania.network.clientbound.BotaniaEffectPacket;
import vazkii.botania.xplat.XplatAbstractions;

@Mixin(TerrestrialAgglomerationPlateBlockEntity.class)
public abstract class TerrestrialAgglomerationPlateBlockEntityMixin {

    // ========== serverTick：合成主逻辑 ==========

    /**
     * 合成成功后取消原版 serverTick，否则交由原版逻辑继续执行（remap=false，使用字面描述符）。
     */
    @Inject(
            method = "serverTick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;"
                    + "Lnet/minecraft/world/level/block/state/BlockState;"
                    + "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void terraPlateExtension$onServerTick(Level level, BlockPos pos, BlockState state,
            TerrestrialAgglomerationPlateBlockEntity plate, CallbackInfo ci) {
        // Exits at once when level.f_46443_ is true, leaving the original tick to run.
        if (level.f_46443_) return;

        // With nothing on the plate there is nothing to match, so the original tick runs
        // unchanged.
        List<ItemStack> items = collectItems(plate);
        if (items.isEmpty()) return;

        // 调试日志：确认注入生效并列出板上物品
        TerraPlateExtension.LOGGER.info("[TPE][调试] serverTick 注入生效！板上物品 {} 个: {}",
                items.size(), items.stream()
                        .map(s -> net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(s.m_41720_())
                                + " x" + s.m_41613_()).toList());

        // Recipes are tried in recipe-manager order. The first one that passes items, structure,
        // mana and the Pre event crafts, and later recipes are not tried this tick.
        for (ExtendedTerraPlateRecipe recipe : extendedRecipes(level)) {
            if (!recipe.matchesStacks(items)) continue;
            TerraPlateExtension.LOGGER.info("[TPE][调试] 配方 {} 物品匹配成功", recipe.m_6423_());

            // A negative result means no rotation of the position requirements fits the blocks
            // around pos. Only this recipe is skipped; the next is still tried.
            int rotation = recipe.findMatchingRotation(level, pos);
            if (rotation < 0) {
                // 逐条输出未满足的位置条件，定位卡哪儿
                for (com.example.terraplateextension.recipe.PlateCondition.PositionRequirement req :
                        recipe.getResolvedRequirements()) {
                    // Logs each requirement whose block test fails against the block found at its
                    // position resolved relative to the plate.
                    BlockPos p = req.position().resolve(pos);
                    BlockState actual = level.m_8055_(p);
                    if (!req.block().matches(actual)) {
                        TerraPlateExtension.LOGGER.info("[TPE][调试] 位置({},{},{}) 需要 {}，实际方块 {}",
                                req.position().x(), req.position().y(), req.position().z(), req.block(),
                                net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(actual.m_60734_()));
                    }
                }
                // Player feedback is throttled and gated by config inside sendConditionFeedback.
                sendConditionFeedback(level, pos);
                continue;
            }

            // Sparks are asked to send mana only after items and structure both match, and the
            // registration is repeated on every tick that gets this far.
            transferManaViaSparks(level, pos, plate);
            TerraPlateExtension.LOGGER.info("[TPE][调试] 条件满足, mana={}/{}", plate.getCurrentMana(), recipe.getMana());
            if (plate.getCurrentMana() > 0) {
                vazkii.botania.api.internal.VanillaPacketDispatcher.dispatchTEToNearbyPlayers(plate);
                // Progress is stored mana over cost, with Math.max guarding a zero cost; 250
                // stored of 1000 sends 0.25.
                sendTerraPlateEffect(level, pos, (float) plate.getCurrentMana() / Math.max(1, recipe.getMana()));
            }
            // Not enough mana yet, so this recipe waits for later ticks while the original tick
            // still runs.
            if (plate.getCurrentMana() < recipe.getMana()) continue;

            PlateCraftEvent.Pre pre = new PlateCraftEvent.Pre(level, pos, plate, recipe, items);
            // EVENT_BUS.post returns true when a listener cancels Pre, which skips this recipe
            // without crafting or spending mana.
            if (MinecraftForge.EVENT_BUS.post(pre)) continue;

            TerraPlateExtension.LOGGER.info("[TPE][调试] 开始合成: {}（旋转 {}°）", recipe.getOutput(), rotation * 90);
            craftExtended(level, pos, recipe, plate, rotation);
            TerraPlateExtension.LOGGER.info("[TPE][调试] 合成完成！");
            MinecraftForge.EVENT_BUS.post(new PlateCraftEvent.Post(level, pos, plate, recipe));

            // The original serverTick is cancelled only after a craft; every other path falls
            // through to it.
            ci.cancel();
            return;
        }
    }

    private static List<ItemStack> collectItems(TerrestrialAgglomerationPlateBlockEntity plate) {
        // Fetches the entity list first and feeds it to getItems, the same query craftExtended
        // repeats when it discards inputs.
        TerrestrialAgglomerationPlateBlockEntityAccessor a = (TerrestrialAgglomerationPlateBlockEntityAccessor) plate;
        return a.terraPlateExtension$getItems(a.terraPlateExtension$getItemEntities());
    }

    private static List<ExtendedTerraPlateRecipe> extendedRecipes(Level level) {
        // Looked up from the level's recipe manager on every call, with no caching.
        return level.m_7465_().m_44013_(ModRecipeTypes.TERRA_PLATE.get());
    }

    /** 结构条件满足时，让同网络中连着魔力池的火花向凝聚板的火花输送魔力。 */
    private static void transferManaViaSparks(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate) {
        vazkii.botania.api.mana.spark.ManaSpark spark = plate.getAttachedSpark();
        TerraPlateExtension.LOGGER.info("[TPE][调试] 凝聚板火花: {}", spark);
        // Without a spark on the plate no transfer is set up, but the tick still compares stored
        // mana with the cost.
        if (spark == null) return;
        net.minecraft.world.item.DyeColor network = spark.getNetwork();
        // Sparks are gathered around the plate's block centre, restricted to the colour network of
        // the plate's own spark.
        List<vazkii.botania.api.mana.spark.ManaSpark> nearby = vazkii.botania.api.mana.spark.SparkHelper
                .getSparksAround(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, network);
        TerraPlateExtension.LOGGER.info("[TPE][调试] 附近火花 {} 个（网络 {}）:", nearby.size(), network);
        for (vazkii.botania.api.mana.spark.ManaSpark s : nearby) {
            vazkii.botania.api.mana.ManaReceiver r = s.getAttachedManaReceiver();
            TerraPlateExtension.LOGGER.info("[TPE][调试]   - 火花 {} -> 接收器: {} , mana={}",
                    s, r == null ? "null" : r.getClass().getSimpleName(), r == null ? -1 : r.getCurrentMana());
        }
        for (vazkii.botania.api.mana.spark.ManaSpark s : nearby) {
            // Only other sparks attached to a ManaPool become sources toward the plate's spark;
            // the plate's own spark is excluded by identity.
            if (s != spark && s.getAttachedManaReceiver() instanceof vazkii.botania.api.mana.ManaPool) {
                s.registerTransfer(spark);
            }
        }
    }

    /** 板上物品匹配某个扩展配方时返回该配方，否则 null。 */
    private static ExtendedTerraPlateRecipe pendingRecipe(TerrestrialAgglomerationPlateBlockEntity plate) {
        // Matches items only, without the structure or mana checks, so the mana overrides below
        // apply as soon as matching stacks lie on the plate, even with the structure incomplete.
        Level level = plate.m_58904_();
        if (level == null) return null;
        List<ItemStack> items = collectItems(plate);
        if (items.isEmpty()) return null;
        for (ExtendedTerraPlateRecipe recipe : extendedRecipes(level)) {
            if (recipe.matchesStacks(items)) return recipe;
        }
        return null;
    }

    // ========== 魔力行为：有待合成的扩展配方时按配方所需魔力改写凝聚板的魔力逻辑 ==========

    @Unique
    private TerrestrialAgglomerationPlateBlockEntity terraPlateExtension$this() {
        // The cast through Object is needed because the mixin class is not a subtype of the plate
        // at compile time.
        return (TerrestrialAgglomerationPlateBlockEntity) (Object) this;
    }

    // 有待合成时声明输入尚未完成
    @Inject(method = "areIncomingTranfersDone()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void terraPlateExtension$areIncomingTranfersDone(CallbackInfoReturnable<Boolean> cir) {
        // Forced to false while a recipe matches; otherwise the original method decides.
        if (pendingRecipe(terraPlateExtension$this()) != null) {
            cir.setReturnValue(false);
        }
    }

    // 有待合成时，魔力达到配方所需量才算满
    @Inject(method = "isFull()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void terraPlateExtension$isFull(CallbackInfoReturnable<Boolean> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = terraPlateExtension$this();
        ExtendedTerraPlateRecipe recipe = pendingRecipe(plate);
        if (recipe != null) {
            // With a cost of 1000, 1000 stored counts as full and 999 does not.
            cir.setReturnValue(plate.getCurrentMana() >= recipe.getMana());
        }
    }

    // 有待合成时，可接收空间为配方还需的魔力（不小于 0）
    @Inject(method = "getAvailableSpaceForMana()I", at = @At("HEAD"), cancellable = true, remap = false)
    private void terraPlateExtension$getAvailableSpaceForMana(CallbackInfoReturnable<Integer> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = terraPlateExtension$this();
        ExtendedTerraPlateRecipe recipe = pendingRecipe(plate);
        if (recipe != null) {
            // With a cost of 1000 and 400 stored this gives 600; storage above the cost gives 0,
            // not a negative.
            cir.setReturnValue(Math.max(0, recipe.getMana() - plate.getCurrentMana()));
        }
    }

    // 有待合成时拦截负值 receiveMana（扣除魔力），正值注入照常放行
    @Inject(method = "receiveMana(I)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void terraPlateExtension$blockIdleDrain(int amount, CallbackInfo ci) {
        // Only negative amounts, and only while a recipe matches, are dropped, so positive spark
        // transfers still land.
        if (amount < 0 && pendingRecipe(terraPlateExtension$this()) != null) {
            ci.cancel();
        }
    }

    // 显示进度改走配方所需魔力
    @Inject(method = "getCompletion()F", at = @At("HEAD"), cancellable = true, remap = false)
    private void terraPlateExtension$getCompletion(CallbackInfoReturnable<Float> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = terraPlateExtension$this();
        ExtendedTerraPlateRecipe recipe = pendingRecipe(plate);
        if (recipe != null) {
            int need = recipe.getMana();
            // A zero or negative cost yields 0 instead of dividing by zero; 300 of 1200 gives
            // 0.25.
            cir.setReturnValue(need <= 0 ? 0f : (float) plate.getCurrentMana() / need);
        }
    }

    private static void craftExtended(Level level, BlockPos pos, ExtendedTerraPlateRecipe recipe,
                                      TerrestrialAgglomerationPlateBlockEntity plate, int rotation) {
        // Only the item entities the plate counted are discarded, so items lying beside it stay.
        List<ItemEntity> toDiscard = ((TerrestrialAgglomerationPlateBlockEntityAccessor) plate).terraPlateExtension$getItemEntities();
        // The crafter is the first Player found as thrower among the counted entities, or null
        // when there is none.
        Player craftingPlayer = getCraftingPlayer(toDiscard);

        TerraPlateExtension.LOGGER.info("[TPE][调试] 合成清理: 区域 {} 内物品实体 {} 个, 投料玩家={}",
                pos, toDiscard.size(), craftingPlayer == null ? "null" : craftingPlayer.m_7755_().getString());

        for (ItemEntity item : toDiscard) {
            item.m_146870_();
        }

        // This goes through the injected receiveMana above, which drops negative amounts whenever
        // pendingRecipe still finds a match.
        plate.receiveMana(-recipe.getMana());

        // 掉落输出物到板上
        ItemStack out = recipe.getOutput().m_41777_();
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2,
                pos.m_123343_() + 0.5, out));

        // Recipe unlocking and the m_41678_ call on the output run only when a throwing player was
        // found.
        if (craftingPlayer != null) {
            craftingPlayer.m_7281_(List.of(recipe));
            out.m_41678_(level, craftingPlayer, out.m_41613_());
        }

        // 执行附加形态转换
        recipe.applyTransforms(level, pos, rotation);

        // A completion of 1 marks the finished craft for the effect.
        sendTerraPlateEffect(level, pos, 1f);
        level.m_5594_(null, pos, BotaniaSounds.terrasteelCraft, SoundSource.BLOCKS, 1f, 1f);

        TerraPlateExtension.LOGGER.debug("扩展泰拉凝聚板合成完成: {} -> {} @ {}",
                recipe.getInputs(), recipe.getOutput(), pos);
    }

    private static Player getCraftingPlayer(List<ItemEntity> itemEntities) {
        // Entities are checked in list order; those whose m_19749_ is not a Player are skipped.
        for (ItemEntity item : itemEntities) {
            Entity thrower = item.m_19749_();
            if (thrower instanceof Player player) {
                return player;
            }
        }
        return null;
    }

    private static void sendTerraPlateEffect(Level level, BlockPos pos, float completion) {
        // The float progress travels as its raw int bits in the packet's int array; 0.5f becomes
        // 0x3F000000.
        XplatAbstractions.INSTANCE.sendToNear(level, pos,
                new BotaniaEffectPacket(EffectType.TERRA_PLATE, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        new int[]{Float.floatToIntBits(completion)}));
    }

    private static void sendConditionFeedback(Level level, BlockPos pos) {
        // The config gate comes first. Then messages go out only when the level time from m_46467_
        // is a multiple of the interval: an interval of 40 sends at 80 but not at 81.
        if (!ModConfig.FEEDBACK_ENABLED.get()) return;
        long time = level.m_46467_();
        if (time % ModConfig.FEEDBACK_INTERVAL_TICKS.get() != 0) return;

        int radius = ModConfig.FEEDBACK_RADIUS.get();
        // Squared distances are compared, so a radius of 16 becomes 256.
        double r2 = (double) radius * radius;
        Component msg = Component.m_237115_("message.terra_plate_extension.condition_fail")
                .m_130940_(ChatFormatting.RED);

        // Only ServerPlayer instances within the radius of the plate's block centre receive the
        // red translatable message.
        for (Player player : level.m_6907_()) {
            if (player instanceof ServerPlayer sp
                    && sp.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= r2) {
                sp.m_5661_(msg, true);
            }
        }
    }
}
