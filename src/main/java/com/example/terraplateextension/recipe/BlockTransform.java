package com.example.terraplateextension.recipe;

/** 合成后把 position 处的方块换成 target。 */
public record BlockTransform(PlatePosition position, BlockMatch target) {}
