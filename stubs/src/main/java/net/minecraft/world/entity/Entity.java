package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's Entity: a position in a level. */
public class Entity {
    protected final Level level;
    private final double x;
    private final double y;
    private final double z;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** discard: the entity is gone from its level. */
    public void m_146870_() { level.removeEntity(this); }

    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    /** getName */
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }
}
