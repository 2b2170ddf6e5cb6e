/*
 * Describes which blocks or fluids must fill positions in the 3x3 layer under the plate, and tests
 * a level against them. The constructor stores the sources (a layout shortcut, center/corner/edge
 * zone blocks, an exclude list and explicit positions), copies the lists and computes the merged
 * "resolved" list at once. Matching then checks only that resolved list, under each of four
 * quarter-turn rotations. All fields are final, so a condition does not change after construction.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PlateCondition {
    /**
     * Pairs one relative position with the block or fluid it must hold.
     */
    public record PositionRequirement(PlatePosition position, BlockMatch block) {}

    private final LayoutType layout;
    @Nullable
    private final BlockMatch layoutBlock;
    @Nullable
    private final BlockMatch centerBlock;
    @Nullable
    private final BlockMatch cornerBlocks;
    @Nullable
    private final BlockMatch edgeBlocks;
    private final List<PlatePosition> exclude;
    private final List<PositionRequirement> explicit;
    /**
     * Derived once in the constructor from every other field; this list is what matching uses.
     */
    private final List<PositionRequirement> resolved;

    /**
     * These positions use DEFAULT_Y, so they compare equal to validated positions from recipes:
     * the center, the four diagonal corners and the four orthogonal edges.
     */
    private static final List<PlatePosition> ZONE_CENTER = List.of(
        PlatePosition.of(0, 0));
    private static final List<PlatePosition> ZONE_CORNERS = List.of(
        PlatePosition.of(-1, -1),
        PlatePosition.of(1, -1),
        PlatePosition.of(-1, 1),
        PlatePosition.of(1, 1));
    private static final List<PlatePosition> ZONE_EDGES = List.of(
        PlatePosition.of(-1, 0),
        PlatePosition.of(1, 0),
        PlatePosition.of(0, -1),
        PlatePosition.of(0, 1));

    public PlateCondition(
            LayoutType layout,
            @Nullable BlockMatch layoutBlock,
            @Nullable BlockMatch centerBlock,
            @Nullable BlockMatch cornerBlocks,
            @Nullable BlockMatch edgeBlocks,
            List<PlatePosition> exclude,
            List<PositionRequirement> explicit) {
        // This runs for every construction path, including conditions read from the network.
        if (layout != LayoutType.NONE && layoutBlock == null) {
            throw new IllegalArgumentException("使用 layout 快捷模式时必须提供 block");
        }
        this.layout = layout;
        this.layoutBlock = layoutBlock;
        this.centerBlock = centerBlock;
        this.cornerBlocks = cornerBlocks;
        this.edgeBlocks = edgeBlocks;
        this.exclude = List.copyOf(exclude);
        this.explicit = List.copyOf(explicit);
        // resolve reads all the other fields, so it must run after they are assigned.
        this.resolved = resolve();
    }

    public LayoutType getLayout() {
        return layout;
    }

    @Nullable
    public BlockMatch getLayoutBlock() {
        return layoutBlock;
    }

    @Nullable
    public BlockMatch getCenterBlock() {
        return centerBlock;
    }

    @Nullable
    public BlockMatch getCornerBlocks() {
        return cornerBlocks;
    }

    @Nullable
    public BlockMatch getEdgeBlocks() {
        return edgeBlocks;
    }

    public List<PlatePosition> getExclude() {
        return exclude;
    }

    public List<PositionRequirement> getExplicit() {
        return explicit;
    }

    /**
     * Later sources overwrite earlier ones at the same position, in the order layout, center,
     * corners, edges, explicit. Exclusions drop only layout and zone positions, never explicit
     * ones. With corners=A, explicit (1,1)=B and exclude (-1,-1), the result holds A at (1,-1) and
     * (-1,1), B at (1,1), and nothing at (-1,-1).
     */
    private List<PositionRequirement> resolve() {
        Set<PlatePosition> excluded = new HashSet<>(exclude);
        LinkedHashMap<PlatePosition, BlockMatch> map = new LinkedHashMap<>();

        if (layout != LayoutType.NONE) {
            for (PlatePosition p : layout.getOffsets()) {
                if (!excluded.contains(p)) map.put(p, layoutBlock);
            }
        }
        if (centerBlock != null) {
            for (PlatePosition p : ZONE_CENTER) {
                if (!excluded.contains(p)) map.put(p, centerBlock);
            }
        }
        if (cornerBlocks != null) {
            for (PlatePosition p : ZONE_CORNERS) {
                if (!excluded.contains(p)) map.put(p, cornerBlocks);
            }
        }
        if (edgeBlocks != null) {
            for (PlatePosition p : ZONE_EDGES) {
                if (!excluded.contains(p)) map.put(p, edgeBlocks);
            }
        }
        for (PositionRequirement req : explicit) {
            map.put(req.position(), req.block());
        }

        List<PositionRequirement> result = new ArrayList<>();
        map.forEach((pos, block) -> result.add(new PositionRequirement(pos, block)));
        // Sorting by z then x fixes the order whatever the source order was. For example, (1,-1)
        // comes before (-1,0) because its z is smaller, and (-1,0) comes before (1,0).
        result.sort(Comparator.comparingInt((PositionRequirement r) -> r.position().z())
            .thenComparingInt(r -> r.position().x()));
        return List.copyOf(result);
    }

    public List<PositionRequirement> getResolved() {
        return resolved;
    }

    /**
     * With no requirements, matches succeeds anywhere, because rotation 0 passes with nothing to
     * check.
     */
    public boolean isEmpty() {
        return resolved.isEmpty();
    }

    public boolean matches(Level level, BlockPos platePos) {
        return findMatchingRotation(level, platePos) >= 0;
    }

    /**
     * Tries rotations 0 to 3 and returns the first that fits, so a symmetric pattern reports 0; -1
     * means no rotation fits.
     */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        for (int rotation = 0; rotation < 4; rotation++) {
            if (matchesRotated(level, platePos, rotation)) {
                return rotation;
            }
        }
        return -1;
    }

    /**
     * Each position is rotated, then placed relative to the plate. Fluid requirements are checked
     * against the fluid state there and the others against the block state, and the first failure
     * ends the check.
     */
    private boolean matchesRotated(Level level, BlockPos platePos, int rotation) {
        for (PositionRequirement req : resolved) {
            BlockPos p = PlatePosition.rotate(req.position(), rotation).resolve(platePos);
            if (req.block().isFluidMatch()) {
                if (!req.block().matchesFluid(level.m_6425_(p))) {
                    return false;
                }
            } else {
                BlockState state = level.m_8055_(p);
                if (!req.block().matches(state)) {
                    return false;
                }
            }
        }
        return true;
    }
}
