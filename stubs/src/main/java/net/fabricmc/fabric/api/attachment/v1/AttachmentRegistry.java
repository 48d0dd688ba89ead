// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry (stubs/, see README).
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    /**
     * Ignores id and codec, so nothing persists, unlike Fabric's persistent attachments.
     */
    public static <A> AttachmentType<A> createPersistent(Identifier id, Codec<A> codec) {
        return new AttachmentType<>();
    }
}
