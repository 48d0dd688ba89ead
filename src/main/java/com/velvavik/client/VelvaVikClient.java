/*
 * Registers client rendering for every boss and minion entity. Each entity gets a model layer
 * built from its model factory and a PrototypeRenderer bound to that layer, a list of part names,
 * a scale, a shadow radius and a base and glow texture derived from its id string. The thirteen
 * bosses are listed by hand with their own scales and shadows. Minions are covered by looping over
 * MinionKind, where the layer and parts switches supply each kind's model factory and part names.
 * The boss music and Seraph wing boost handlers are registered last.
 */
package com.velvavik.client;

import com.velvavik.VelvaVik;
import com.velvavik.client.model.PrototypeModels;
import com.velvavik.client.model.PrototypeRenderer;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * Client-side setup. Registers each boss's and minion's model layer and entity renderer, then the
 * boss music and Seraph wing boost handlers.
 */
public final class VelvaVikClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The two numbers after the part names are the render scale and the shadow radius; for
        // example, the Cherry Guardian draws at 1.4 times size with a 2.2 shadow.
        register(ModEntities.CHERRY_GUARDIAN, "cherry_guardian", PrototypeModels::cherryGuardian, PrototypeModels.CHERRY_GUARDIAN_PARTS, 1.4f, 2.2f);
        register(ModEntities.PALE_TITAN, "pale_titan", PrototypeModels::paleTitan, PrototypeModels.PALE_TITAN_PARTS, 1.35f, 1.6f);
        register(ModEntities.FROST_GIGA_GOLEM, "frost_giga_golem", PrototypeModels::frostGigaGolem, PrototypeModels.FROST_GIGA_GOLEM_PARTS, 1.35f, 2.4f);
        register(ModEntities.SWAMP_LEVIATHAN, "swamp_leviathan", PrototypeModels::swampLeviathan, PrototypeModels.SWAMP_LEVIATHAN_PARTS, 1.5f, 2.6f);
        register(ModEntities.BLOOD_PRIEST, "blood_priest", PrototypeModels::bloodPriest, PrototypeModels.BLOOD_PRIEST_PARTS, 1.35f, 1.6f);
        register(ModEntities.STORM_TITAN, "storm_titan", PrototypeModels::stormTitan, PrototypeModels.STORM_TITAN_PARTS, 1.35f, 1.8f);
        register(ModEntities.ECHO_SOVEREIGN, "echo_sovereign", PrototypeModels::echoSovereign, PrototypeModels.ECHO_SOVEREIGN_PARTS, 1.5f, 2.4f);
        register(ModEntities.CORAL_SIREN, "coral_siren", PrototypeModels::coralSiren, PrototypeModels.CORAL_SIREN_PARTS, 1.35f, 1.2f);
        register(ModEntities.MAGMA_DRAGON, "magma_dragon", PrototypeModels::magmaDragon, PrototypeModels.MAGMA_DRAGON_PARTS, 1.6f, 2.6f);
        register(ModEntities.ENDERMAN_KING, "enderman_king", PrototypeModels::endermanKing, PrototypeModels.ENDERMAN_KING_PARTS, 1.4f, 1.2f);
        register(ModEntities.SOUL_WRAITH, "soul_wraith", PrototypeModels::soulWraith, PrototypeModels.SOUL_WRAITH_PARTS, 1.4f, 1.6f);
        register(ModEntities.SERAPH, "seraph", PrototypeModels::seraph, PrototypeModels.SERAPH_PARTS, 1.5f, 1.6f);
        register(ModEntities.LOVE_EMPRESS, "love_empress", PrototypeModels::loveEmpress, PrototypeModels.LOVE_EMPRESS_PARTS, 1.35f, 1.2f);
        // Theme minions: each species' own model and textures.
        for (MinionKind kind : MinionKind.values()) {
            // Every minion renders at scale 1.0 with a shadow of 0.6 times its kind's width, so a
            // kind 1.0 wide casts a 0.6 shadow; kind.id() serves as both the layer name and the
            // texture file name.
            register(ModEntities.minion(kind), kind.id(), layer(kind), parts(kind),
                    1.0f, kind.width() * 0.6f);
        }
        BossMusic.register();
        SeraphWingsBoost.register();
    }

    /**
     * This switch expression has no default, so it must cover every MinionKind; a new constant
     * without a case here fails to compile rather than reaching register without a model.
     */
    private static ModelLayerRegistry.TexturedLayerDefinitionProvider layer(MinionKind kind) {
        return switch (kind) {
            case THORN_BLOSSOM -> PrototypeModels::thornBlossom;
            case PETAL_SPROUT -> PrototypeModels::petalSprout;
            case PALE_STALKER -> PrototypeModels::paleStalker;
            case MOSS_LANTERN -> PrototypeModels::mossLantern;
            case ICICLE_WALKER -> PrototypeModels::icicleWalker;
            case BLIZZARD_WISP -> PrototypeModels::blizzardWisp;
            case BOG_TOAD -> PrototypeModels::bogToad;
            case MUD_SPITTER -> PrototypeModels::mudSpitter;
            case BLOOD_HOUND -> PrototypeModels::bloodHound;
            case BLOOD_CHALICE -> PrototypeModels::bloodChalice;
            case VOLT_BEETLE -> PrototypeModels::voltBeetle;
            case STORM_CLOUDLET -> PrototypeModels::stormCloudlet;
            case SCULK_CRAWLER -> PrototypeModels::sculkCrawler;
            case ECHO_SHRIEKER -> PrototypeModels::echoShrieker;
            case CORAL_CRAB -> PrototypeModels::coralCrab;
            case BUBBLE_JELLY -> PrototypeModels::bubbleJelly;
            case MAGMA_WHELP -> PrototypeModels::magmaWhelp;
            case CINDER_WISP -> PrototypeModels::cinderWisp;
            case VOID_STALKER -> PrototypeModels::voidStalker;
            case VOID_WATCHER -> PrototypeModels::voidWatcher;
            case GRAVE_GHOUL -> PrototypeModels::graveGhoul;
            case LOST_SOUL -> PrototypeModels::lostSoul;
            case ROSE_GUARD -> PrototypeModels::roseGuard;
            case CHERUB -> PrototypeModels::cherub;
            case REEF_PIRANHA -> PrototypeModels::reefPiranha;
            case CELESTIAL_GUARDIAN -> PrototypeModels::celestialGuardian;
            case HALO_SENTINEL -> PrototypeModels::haloSentinel;
            case KISS_ANGEL -> PrototypeModels::kissAngel;
        };
    }

    /**
     * Uses the same exhaustive mapping as layer to supply the part names handed to the renderer;
     * each case returns the shared static array from PrototypeModels itself.
     */
    private static String[] parts(MinionKind kind) {
        return switch (kind) {
            case THORN_BLOSSOM -> PrototypeModels.THORN_BLOSSOM_PARTS;
            case PETAL_SPROUT -> PrototypeModels.PETAL_SPROUT_PARTS;
            case PALE_STALKER -> PrototypeModels.PALE_STALKER_PARTS;
            case MOSS_LANTERN -> PrototypeModels.MOSS_LANTERN_PARTS;
            case ICICLE_WALKER -> PrototypeModels.ICICLE_WALKER_PARTS;
            case BLIZZARD_WISP -> PrototypeModels.BLIZZARD_WISP_PARTS;
            case BOG_TOAD -> PrototypeModels.BOG_TOAD_PARTS;
            case MUD_SPITTER -> PrototypeModels.MUD_SPITTER_PARTS;
            case BLOOD_HOUND -> PrototypeModels.BLOOD_HOUND_PARTS;
            case BLOOD_CHALICE -> PrototypeModels.BLOOD_CHALICE_PARTS;
            case VOLT_BEETLE -> PrototypeModels.VOLT_BEETLE_PARTS;
            case STORM_CLOUDLET -> PrototypeModels.STORM_CLOUDLET_PARTS;
            case SCULK_CRAWLER -> PrototypeModels.SCULK_CRAWLER_PARTS;
            case ECHO_SHRIEKER -> PrototypeModels.ECHO_SHRIEKER_PARTS;
            case CORAL_CRAB -> PrototypeModels.CORAL_CRAB_PARTS;
            case BUBBLE_JELLY -> PrototypeModels.BUBBLE_JELLY_PARTS;
            case MAGMA_WHELP -> PrototypeModels.MAGMA_WHELP_PARTS;
            case CINDER_WISP -> PrototypeModels.CINDER_WISP_PARTS;
            case VOID_STALKER -> PrototypeModels.VOID_STALKER_PARTS;
            case VOID_WATCHER -> PrototypeModels.VOID_WATCHER_PARTS;
            case GRAVE_GHOUL -> PrototypeModels.GRAVE_GHOUL_PARTS;
            case LOST_SOUL -> PrototypeModels.LOST_SOUL_PARTS;
            case ROSE_GUARD -> PrototypeModels.ROSE_GUARD_PARTS;
            case CHERUB -> PrototypeModels.CHERUB_PARTS;
            case REEF_PIRANHA -> PrototypeModels.REEF_PIRANHA_PARTS;
            case CELESTIAL_GUARDIAN -> PrototypeModels.CELESTIAL_GUARDIAN_PARTS;
            case HALO_SENTINEL -> PrototypeModels.HALO_SENTINEL_PARTS;
            case KISS_ANGEL -> PrototypeModels.KISS_ANGEL_PARTS;
        };
    }

    /**
     * Generic over any Mob, so one method serves both boss and minion entity types.
     */
    private static <T extends Mob> void register(
            EntityType<T> type, String name,
            ModelLayerRegistry.TexturedLayerDefinitionProvider layer,
            String[] parts, float scale, float shadow) {
        // The same location is registered with its model factory and captured by the renderer
        // below, which is how the renderer finds this model; the layer name is always main.
        ModelLayerLocation location = new ModelLayerLocation(VelvaVik.id(name), "main");
        ModelLayerRegistry.registerModelLayer(location, layer);
        // Texture paths follow the id, so the name seraph gives textures/entity/seraph.png and
        // textures/entity/seraph_glow.png.
        Identifier texture = VelvaVik.id("textures/entity/" + name + ".png");
        Identifier glow = VelvaVik.id("textures/entity/" + name + "_glow.png");
        // The factory lambda runs when the game builds its entity renderers, creating a
        // PrototypeRenderer from the location, parts, scale, shadow and textures captured here.
        EntityRendererRegistry.register(type,
                context -> new PrototypeRenderer<>(context, location, parts, scale, shadow, texture, glow));
    }
}
