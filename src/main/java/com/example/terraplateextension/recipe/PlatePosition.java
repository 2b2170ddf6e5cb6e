/*
 * Holds an offset from the plate, with y defaulting to one layer below it, that can be placed into
 * the world and turned in quarter turns.
 */
package com.example.terraplateextension.recipe;

import net.minecraft.core.BlockPos;

public record PlatePosition(int x, int y, int z) {
    public static final int DEFAULT_Y = -1;

    public PlatePosition(int x, int z) {
        this(x, DEFAULT_Y, z);
    }

    public static PlatePosition of(int x, int z) {
        return new PlatePosition(x, DEFAULT_Y, z);
    }

    public static PlatePosition of(int x, int y, int z) {
        return new PlatePosition(x, y, z);
    }

    public BlockPos resolve(BlockPos platePos) {
        return platePos.m_7918_(x, y, z);
    }

    /**
     * floorMod makes -1 act as 3. Rotation 1 maps (x, z) to (-z, x), so corner (1, -1) becomes (1,
     * 1); y is never changed.
     */
    public static PlatePosition rotate(PlatePosition pos, int rotation) {
        int x = pos.x();
        int z = pos.z();
        return switch (Math.floorMod(rotation, 4)) {
            case 1 -> new PlatePosition(-z, pos.y(), x);
            case 2 -> new PlatePosition(-x, pos.y(), -z);
            case 3 -> new PlatePosition(z, pos.y(), -x);
            default -> pos;
        };
    }
}
