// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentType (stubs/, see README).
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.WeakHashMap;

public final class AttachmentType<A> {
    final Map<AttachmentTarget, A> values = new WeakHashMap<>();

    AttachmentType() {
    }
}
