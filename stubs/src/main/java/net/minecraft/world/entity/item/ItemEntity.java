package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's ItemEntity: a stack lying in the world, with who threw it. */
public class ItemEntity extends Entity {
    private final ItemStack stack;
    private Entity thrower;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }

    public void setThrower(Entity thrower) { this.thrower = thrower; }

    /** getOwner: the entity that threw it. */
    public Entity m_19749_() { return thrower; }

    @Override
    public String toString() { return "ItemEntity[" + stack + " at " + getX() + "," + getY() + "," + getZ() + "]"; }
}
