package vazkii.botania.xplat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for Botania's XplatAbstractions: keeps the packets sent to players near a position. */
public class XplatAbstractions {
    public static final XplatAbstractions INSTANCE = new XplatAbstractions();
    public final List<Object> sent = new ArrayList<>();

    /**
     * Only records; sends nothing.
     */
    public void sendToNear(Level level, BlockPos pos, Object packet) { sent.add(packet); }
}
