/*
 * Declares the three common config values for the message sent when the blocks under a plate fail
 * a recipe. They are defined in order on one shared builder, whose build() yields SPEC.
 */
package com.example.terraplateextension.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 结构条件未满足时的玩家提示配置。
 */
public final class ModConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue FEEDBACK_ENABLED = BUILDER
            .comment("Tell nearby players when the blocks under a plate do not match a recipe")
            .define("feedbackEnabled", true);

    /** At least 1, since the game time is taken modulo this value. */
    public static final ForgeConfigSpec.IntValue FEEDBACK_INTERVAL_TICKS = BUILDER
            .comment("Ticks between two such messages")
            .defineInRange("feedbackIntervalTicks", 40, 1, 72000);

    public static final ForgeConfigSpec.IntValue FEEDBACK_RADIUS = BUILDER
            .comment("Distance in blocks within which players get the message")
            .defineInRange("feedbackRadius", 8, 0, 256);

    /**
     * Must run after every define call so that the spec holds all three values.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ModConfig() {}
}
