package vazkii.botania.common.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;

/** Stand-in for Botania's spark entity: sits on a block and moves mana between receivers at once. */
public class ManaSparkEntity extends Entity implements ManaSpark {
    private final BlockPos attachedTo;
    private final DyeColor network;

    public ManaSparkEntity(Level level, BlockPos attachedTo, DyeColor network) {
        super(level, attachedTo.x() + 0.5, attachedTo.y() + 1.25, attachedTo.z() + 0.5);
        this.attachedTo = attachedTo;
        this.network = network;
    }

    @Override
    public DyeColor getNetwork() { return network; }

    @Override
    public ManaReceiver getAttachedManaReceiver() {
        return level.getBlockEntity(attachedTo) instanceof ManaReceiver r ? r : null;
    }

    /**
     * In this stub, it moves as much mana as it can at once; Botania's spark only records the
     * target and moves mana over later ticks.
     */
    @Override
    public void registerTransfer(ManaSpark target) {
        ManaReceiver from = getAttachedManaReceiver();
        ManaReceiver to = target.getAttachedManaReceiver();
        if (from == null || to == null) return;
        int space = to instanceof SparkAttachable a ? a.getAvailableSpaceForMana() : to.isFull() ? 0 : Integer.MAX_VALUE;
        int amount = Math.min(from.getCurrentMana(), space);
        if (amount > 0) {
            from.receiveMana(-amount);
            to.receiveMana(amount);
        }
    }

    @Override
    public String toString() { return "ManaSpark[" + network + " on " + attachedTo + "]"; }
}
