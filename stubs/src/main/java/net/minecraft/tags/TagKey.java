// Stand-in for Minecraft's net.minecraft.tags.TagKey (stubs/, see README).
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

/** A tag with its members: the host's vanilla constants add themselves (blocks, damage type keys). */
public final class TagKey<T> {
    private final Identifier location;
    private final Set<Object> members = new HashSet<>();

    TagKey(String path) {
        this.location = Identifier.withDefaultNamespace(path);
    }

    public void add(Object member) {
        members.add(member);
    }

    public boolean contains(Object member) {
        return members.contains(member);
    }

    @Override
    public String toString() {
        return "#" + location;
    }
}
