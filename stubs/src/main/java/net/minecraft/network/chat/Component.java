// Stand-in for Minecraft's net.minecraft.network.chat.Component (stubs/, see README).
package net.minecraft.network.chat;

public interface Component {
    /** The plain text: translation keys resolved from {@code assets/velvavik/lang/en_us.json}, args filled in. */
    String getString();

    MutableComponent copy();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], false);
    }
}
