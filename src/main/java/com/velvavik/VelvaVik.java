/*
 * Mod entry point, run once by Fabric at load. It registers content first (blocks, items,
 * entities, sounds, structures, creative tab), then the scheduler, drowning, artifact, boss, key,
 * Seraph and structure-protection hooks, and logs a ready message. It also supplies id() for
 * building identifiers in the mod's namespace.
 */
package com.velvavik;

import com.velvavik.artifact.ArtifactEvents;
import com.velvavik.artifact.ArtifactPassives;
import com.velvavik.block.KeyLimiter;
import com.velvavik.boss.BossEvents;
import com.velvavik.boss.SeraphRules;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModCreativeTab;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import com.velvavik.registry.ModSounds;
import com.velvavik.registry.ModStructures;
import com.velvavik.util.Drowning;
import com.velvavik.util.ServerScheduler;
import com.velvavik.world.StructureProtection;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VelvaVik implements ModInitializer {

    /**
     * Namespace for every identifier made by id(), and the logger name.
     */
    public static final String MOD_ID = "velvavik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Content registries run first, in this fixed order, before any of the hook registrations
        // below.
        ModBlocks.register();
        ModItems.register();
        ModEntities.register();
        ModSounds.register();
        ModStructures.register();
        ModCreativeTab.register();

        // Each hook is registered once per startup; the log line below is only reached if none of
        // these calls throws.
        ServerScheduler.register();
        Drowning.register();
        ArtifactPassives.register();
        ArtifactEvents.register();
        BossEvents.register();
        KeyLimiter.register();
        SeraphRules.register();
        StructureProtection.register();

        LOGGER.info("Biome Trial Cathedrals: 12 catedrales, el Santuario Celestial, 13 jefes y 13 reliquias listos.");
    }

    /**
     * Prefixes path with MOD_ID, e.g. id("seraph") gives velvavik:seraph.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
