package com.example.terraplateextension.recipe;

import org.jetbrains.annotations.Nullable;

/** JEI 九宫格中的一格；block 为 null 时该格为空。 */
public record BlockLayoutEntry(PlatePosition position, @Nullable BlockMatch block) {}
