package vazkii.botania.api.internal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Stand-in for Botania's VanillaPacketDispatcher: keeps the block entities whose update was sent. */
public final class VanillaPacketDispatcher {
    public static final List<BlockEntity> SENT = new ArrayList<>();

    /**
     * Records only; Botania sends the update packet.
     */
    public static void dispatchTEToNearbyPlayers(BlockEntity entity) { SENT.add(entity); }

    private VanillaPacketDispatcher() {}
}
