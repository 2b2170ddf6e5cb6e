package vazkii.botania.api.mana.spark;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import vazkii.botania.common.entity.ManaSparkEntity;

/** Stand-in for Botania's SparkHelper. */
public final class SparkHelper {
    public static final int SPARK_SCAN_RANGE = 12;

    /** The sparks of one network colour within range of a point. */
    public static List<ManaSpark> getSparksAround(Level level, double x, double y, double z, DyeColor color) {
        int r = SPARK_SCAN_RANGE;
        AABB box = new AABB(new BlockPos((int) x - r, (int) y - r, (int) z - r), new BlockPos((int) x + r, (int) y + r, (int) z + r));
        return level.m_45976_(ManaSparkEntity.class, box).stream()
                .filter(s -> s.getNetwork() == color).map(s -> (ManaSpark) s).toList();
    }

    private SparkHelper() {}
}
