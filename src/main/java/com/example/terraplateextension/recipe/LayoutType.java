package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout shortcuts for the 3x3 layer under the plate, by their JSON names.
 */
public enum LayoutType {
    NONE("none", false, false),
    /** All nine cells. */
    FULL("full", true, true),
    /** The eight cells around the centre. */
    RING("ring", true, false);

    private final String jsonName;
    private final List<PlatePosition> offsets;

    LayoutType(String jsonName, boolean ring, boolean center) {
        this.jsonName = jsonName;
        List<PlatePosition> list = new ArrayList<>();
        // Row by row, z then x, from (-1, -1) to (1, 1). FULL gives nine offsets, RING eight and
        // NONE none.
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                // The centre cell follows the center flag, and every other cell follows the ring
                // flag.
                if (x == 0 && z == 0 ? center : ring) list.add(PlatePosition.of(x, z));
            }
        }
        // List.copyOf gives an unmodifiable list, so callers cannot change the shared offsets.
        this.offsets = List.copyOf(list);
    }

    public String getJsonName() { return jsonName; }

    public List<PlatePosition> getOffsets() { return offsets; }

    public static LayoutType fromJsonName(String name) {
        for (LayoutType type : values()) {
            if (type.jsonName.equals(name)) return type;
        }
        // Matching is exact, case included, and recipe loading fails with this message.
        throw new IllegalArgumentException("未知的 layout: " + name);
    }
}
