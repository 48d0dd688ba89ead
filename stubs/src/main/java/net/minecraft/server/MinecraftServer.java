// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (stubs/, see README).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.VanillaStructure;

/** The host's server: overworld, nether and end, ticked in that order; its structure registry has the vanilla structures the mod names. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private int tickCount;

    public MinecraftServer() {
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        // Only these two structures are registered, unlike a real server, whose structure registry
        // holds every vanilla structure; the constructor also makes the three levels directly
        // instead of loading a world.
        for (ResourceKey<Structure> key : List.of(BuiltinStructures.ANCIENT_CITY, BuiltinStructures.END_CITY)) {
            Registry.register(structures, key, new VanillaStructure(key));
        }
        registryAccess.with(Registries.STRUCTURE, structures);
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return registries;
    }

    /** Each level's tick and END_LEVEL_TICK, then END_SERVER_TICK. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick();
            ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
