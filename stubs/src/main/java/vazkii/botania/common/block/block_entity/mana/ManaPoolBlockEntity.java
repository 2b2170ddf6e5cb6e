package vazkii.botania.common.block.block_entity.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.mana.ManaPool;

/** Stand-in for Botania's mana pool: mana up to a fixed capacity. */
public class ManaPoolBlockEntity extends BlockEntity implements ManaPool {
    private final int capacity;
    private int mana;

    public ManaPoolBlockEntity(BlockPos pos, int capacity, int mana) {
        super(pos);
        this.capacity = capacity;
        this.mana = mana;
    }

    @Override
    public int getCurrentMana() { return mana; }

    @Override
    public boolean isFull() { return mana >= capacity; }

    @Override
    public void receiveMana(int amount) { mana = Math.max(0, Math.min(capacity, mana + amount)); }
}
