package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's ItemStack: an item and a count. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** copy */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /** isEmpty */
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** shrink */
    public void m_41774_(int amount) { count -= amount; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** onCraftedBy: plain items have no crafted hook. */
    public void m_41678_(Level level, Player player, int amount) {}

    /**
     * Prints the full item id, such as 1 minecraft:diamond, where Minecraft prints only the item's
     * path.
     */
    @Override
    public String toString() { return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
