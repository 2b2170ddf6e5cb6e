/*
 * Corners given as six doubles stay unsorted here; Minecraft's AABB sorts them.
 */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft 1.20.1's AABB: a box between two corners. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos a, BlockPos b) {
        this(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()),
                Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
