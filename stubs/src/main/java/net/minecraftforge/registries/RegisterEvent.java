package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RegisterEvent: fired on each mod bus once the mods are constructed. */
public class RegisterEvent extends Event {}
