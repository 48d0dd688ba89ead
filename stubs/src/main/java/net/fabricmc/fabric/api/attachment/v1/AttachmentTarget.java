// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentTarget (stubs/, see README).
package net.fabricmc.fabric.api.attachment.v1;

/** What Fabric mixes into levels and entities: each type keeps its value per target. */
public interface AttachmentTarget {
    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return type.values.getOrDefault(this, defaultValue);
    }

    default <A> A setAttached(AttachmentType<A> type, A value) {
        return type.values.put(this, value);
    }
}
