/*
 * Hooks the mod into Forge when the mod is constructed. The deferred recipe-type and
 * recipe-serializer registers are attached to the mod event bus so their entries get registered,
 * and the common config spec is registered with the loading context.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.recipe.ModRecipeSerializers;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组入口：注册配方类型、配方序列化器与配置。
 */
@Mod(TerraPlateExtension.MODID)
public class TerraPlateExtension {
    public static final String MODID = "terra_plate_extension";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public TerraPlateExtension() {
        // Deferred registers listen on the mod bus, not the game event bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRecipeTypes.RECIPE_TYPES.register(modBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }
}
