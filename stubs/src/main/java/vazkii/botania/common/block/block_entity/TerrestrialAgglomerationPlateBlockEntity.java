package vazkii.botania.common.block.block_entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;
import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.entity.ManaSparkEntity;

/**
 * Stand-in for Botania's terra plate block entity: its own tick and its fixed-capacity mana
 * answers, which the mod's mixin hooks.
 */
public class TerrestrialAgglomerationPlateBlockEntity extends BlockEntity implements ManaReceiver, SparkAttachable {
    public static final int MAX_MANA = 500000;
    /** Mana lost each tick while no recipe of Botania's own is on the plate. */
    public static final int IDLE_DRAIN = 1000;
    private int mana;

    public TerrestrialAgglomerationPlateBlockEntity(BlockPos pos) {
        super(pos);
    }

    /** Botania's own tick: crafts its own recipe once it has the mana, else drains idle mana. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, TerrestrialAgglomerationPlateBlockEntity self) {
        List<ItemEntity> entities = self.getItemEntities();
        List<ItemStack> items = self.getItems(entities);
        TerrestrialAgglomerationRecipe recipe = level.m_7465_().m_44013_(BotaniaRecipeTypes.TERRA_PLATE_TYPE).stream()
                .filter(r -> r.matches(items)).findFirst().orElse(null);
        if (recipe == null) {
            if (self.mana > 0) self.receiveMana(-IDLE_DRAIN);
        } else if (self.mana >= recipe.getMana()) {
            entities.forEach(ItemEntity::m_146870_);
            self.receiveMana(-recipe.getMana());
            // Crafting here only removes the inputs, spends mana and spawns the result; Botania's
            // tick also plays a sound and sends an effect packet.
            level.m_7967_(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.2, pos.z() + 0.5, recipe.m_8043_(null)));
        }
    }

    /** The item entities in the plate's own block space. */
    private List<ItemEntity> getItemEntities() {
        return m_58904_().m_45976_(ItemEntity.class, new AABB(getBlockPos(), getBlockPos().m_7918_(1, 1, 1)));
    }

    private List<ItemStack> getItems(List<ItemEntity> entities) {
        return entities.stream().map(ItemEntity::getItem).toList();
    }

    @Override
    public int getCurrentMana() { return mana; }

    @Override
    public void receiveMana(int amount) { mana = Math.max(0, mana + amount); }

    @Override
    public boolean isFull() { return mana >= MAX_MANA; }

    @Override
    public int getAvailableSpaceForMana() { return Math.max(0, MAX_MANA - mana); }

    @Override
    public boolean areIncomingTranfersDone() { return mana >= MAX_MANA; }

    public float getCompletion() { return (float) mana / MAX_MANA; }

    @Override
    public ManaSpark getAttachedSpark() {
        return m_58904_().getEntities().stream()
                .filter(e -> e instanceof ManaSparkEntity s && s.getAttachedManaReceiver() == this)
                .map(e -> (ManaSpark) e).findFirst().orElse(null);
    }
}
