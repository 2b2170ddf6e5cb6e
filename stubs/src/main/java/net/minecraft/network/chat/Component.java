package net.minecraft.network.chat;

/** Stand-in for Minecraft 1.20.1's Component: text, literal or translated. */
public interface Component {
    String getString();

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text); }
}
