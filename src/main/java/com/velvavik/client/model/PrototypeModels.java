/*
 * Builds placeholder model layers, one per creature. Each creature has a part-name array, built
 * from a shared base string plus extra names and then split on spaces. Its public factory passes
 * that array to layer, which makes one cube per name and stacks the cubes by array index. The
 * order of names therefore sets each part's height. Names must stay unique within an array,
 * because addOrReplaceChild would replace an earlier part that has the same name.
 */
package com.velvavik.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Model layers of the bosses and minions and the part names {@link PrototypeModel} animates.
 * Placeholder geometry: one plain box per part.
 */
public final class PrototypeModels {

    /**
     * Base of six parts for two-legged shapes. Arrays built on it keep these six first, at the six
     * lowest positions.
     */
    private static final String BIPED = "head body arm_r arm_l leg_r leg_l";
    /**
     * Like BIPED, but the second part is named torso instead of body.
     */
    private static final String GIANT = "head torso arm_r arm_l leg_r leg_l";
    /**
     * Seven-part base for four-legged shapes, with the jaw in second place.
     */
    private static final String QUAD = "head jaw body leg_fr leg_fl leg_br leg_bl";

    /**
     * Each extra list starts with a space, so after the split the extras become separate entries
     * after the base. For example, GIANT + " crest" gives seven names, with crest at index 6.
     */
    public static final String[] CHERRY_GUARDIAN_PARTS = (GIANT + " branch_r branch_l canopy petal1 petal2").split(" ");
    public static final String[] PALE_TITAN_PARTS = (GIANT + " jaw fore_r fore_l moss1 moss2").split(" ");
    public static final String[] FROST_GIGA_GOLEM_PARTS = (GIANT + " crest").split(" ");
    /**
     * Arrays that do not start from a base list all their parts in full, so their order is chosen
     * freely.
     */
    public static final String[] SWAMP_LEVIATHAN_PARTS = "head jaw body tail1 tail2 tail3 tail4 tent1 tent2".split(" ");
    public static final String[] BLOOD_PRIEST_PARTS = (BIPED + " rod").split(" ");
    public static final String[] STORM_TITAN_PARTS = (GIANT + " horn_r horn_l bolt1 bolt2").split(" ");
    public static final String[] ECHO_SOVEREIGN_PARTS = (GIANT + " jaw horn_r horn_l").split(" ");
    public static final String[] CORAL_SIREN_PARTS = "head torso arm_r arm_l tail1 tail2 tail3 crown".split(" ");
    public static final String[] MAGMA_DRAGON_PARTS = (QUAD + " wing_r wing_l tail1 tail2 tail3").split(" ");
    public static final String[] ENDERMAN_KING_PARTS = (BIPED + " jaw crown").split(" ");
    public static final String[] SOUL_WRAITH_PARTS = "head_bob hover arm_r arm_l tail1 tail2".split(" ");
    public static final String[] SERAPH_PARTS = "head hover arm_r arm_l wing_r wing_l wing_r2 wing_l2 wing_r3 wing_l3 spin_halo".split(" ");
    public static final String[] LOVE_EMPRESS_PARTS = (BIPED + " wing_r wing_l crown").split(" ");

    public static final String[] THORN_BLOSSOM_PARTS = (BIPED + " thorn1 thorn2 petal1").split(" ");
    public static final String[] PETAL_SPROUT_PARTS = "head body petal1 petal2 petal3 petal4 root1 root2".split(" ");
    /**
     * Splitting a base on its own gives exactly the six base parts, with nothing added.
     */
    public static final String[] PALE_STALKER_PARTS = BIPED.split(" ");
    public static final String[] MOSS_LANTERN_PARTS = "hover bob moss1 moss2 moss3".split(" ");
    public static final String[] ICICLE_WALKER_PARTS = (BIPED + " crest").split(" ");
    public static final String[] BLIZZARD_WISP_PARTS = "hover head_bob spin tail1 tail2".split(" ");
    public static final String[] BOG_TOAD_PARTS = QUAD.split(" ");
    public static final String[] MUD_SPITTER_PARTS = "head jaw body tent1 tent2".split(" ");
    public static final String[] BLOOD_HOUND_PARTS = (QUAD + " tail1").split(" ");
    public static final String[] BLOOD_CHALICE_PARTS = "hover bob spin".split(" ");
    /**
     * Eight legs plus the head, body and horn: eleven cubes, so the horn sits highest.
     */
    public static final String[] VOLT_BEETLE_PARTS = "head body leg_fr leg_fl leg_mr leg_ml leg_br leg_bl horn".split(" ");
    public static final String[] STORM_CLOUDLET_PARTS = "hover bob bolt1 bolt2".split(" ");
    public static final String[] SCULK_CRAWLER_PARTS = (QUAD + " tail1 tail2").split(" ");
    public static final String[] ECHO_SHRIEKER_PARTS = "head jaw body tent1 tent2 tent3".split(" ");
    /**
     * This array has no head entry; body is index 0 and sits lowest.
     */
    public static final String[] CORAL_CRAB_PARTS = "body claw_r claw_l leg_fr leg_fl leg_mr leg_ml leg_br leg_bl".split(" ");
    public static final String[] BUBBLE_JELLY_PARTS = "hover tent1 tent2 tent3 tent4".split(" ");
    public static final String[] MAGMA_WHELP_PARTS = (QUAD + " wing_r wing_l tail1 tail2").split(" ");
    public static final String[] CINDER_WISP_PARTS = "hover head_bob bob tail1".split(" ");
    public static final String[] VOID_STALKER_PARTS = (BIPED + " jaw").split(" ");
    public static final String[] VOID_WATCHER_PARTS = "hover face spin tent1 tent2".split(" ");
    public static final String[] GRAVE_GHOUL_PARTS = (BIPED + " jaw").split(" ");
    public static final String[] LOST_SOUL_PARTS = "hover head_bob tail1 tail2".split(" ");
    public static final String[] ROSE_GUARD_PARTS = (BIPED + " thorn1 thorn2").split(" ");
    public static final String[] CHERUB_PARTS = "head_bob hover arm_r arm_l wing_r wing_l".split(" ");
    public static final String[] REEF_PIRANHA_PARTS = "body jaw tail1 tail2 crest".split(" ");
    public static final String[] CELESTIAL_GUARDIAN_PARTS = (GIANT + " wing_r wing_l spin_halo").split(" ");
    public static final String[] HALO_SENTINEL_PARTS = "hover face spin_halo wing_r wing_l".split(" ");
    public static final String[] KISS_ANGEL_PARTS = "head_bob hover wing_r wing_l".split(" ");

    private PrototypeModels() {
    }

    /**
     * Every boss factory builds a new LayerDefinition from its array on each call.
     */
    public static LayerDefinition cherryGuardian() { return layer(CHERRY_GUARDIAN_PARTS); }
    public static LayerDefinition paleTitan() { return layer(PALE_TITAN_PARTS); }
    public static LayerDefinition frostGigaGolem() { return layer(FROST_GIGA_GOLEM_PARTS); }
    public static LayerDefinition swampLeviathan() { return layer(SWAMP_LEVIATHAN_PARTS); }
    public static LayerDefinition bloodPriest() { return layer(BLOOD_PRIEST_PARTS); }
    public static LayerDefinition stormTitan() { return layer(STORM_TITAN_PARTS); }
    public static LayerDefinition echoSovereign() { return layer(ECHO_SOVEREIGN_PARTS); }
    public static LayerDefinition coralSiren() { return layer(CORAL_SIREN_PARTS); }
    public static LayerDefinition magmaDragon() { return layer(MAGMA_DRAGON_PARTS); }
    public static LayerDefinition endermanKing() { return layer(ENDERMAN_KING_PARTS); }
    public static LayerDefinition soulWraith() { return layer(SOUL_WRAITH_PARTS); }
    public static LayerDefinition seraph() { return layer(SERAPH_PARTS); }
    public static LayerDefinition loveEmpress() { return layer(LOVE_EMPRESS_PARTS); }

    /**
     * Minion factories work the same way as the boss factories above.
     */
    public static LayerDefinition thornBlossom() { return layer(THORN_BLOSSOM_PARTS); }
    public static LayerDefinition petalSprout() { return layer(PETAL_SPROUT_PARTS); }
    public static LayerDefinition paleStalker() { return layer(PALE_STALKER_PARTS); }
    public static LayerDefinition mossLantern() { return layer(MOSS_LANTERN_PARTS); }
    public static LayerDefinition icicleWalker() { return layer(ICICLE_WALKER_PARTS); }
    public static LayerDefinition blizzardWisp() { return layer(BLIZZARD_WISP_PARTS); }
    public static LayerDefinition bogToad() { return layer(BOG_TOAD_PARTS); }
    public static LayerDefinition mudSpitter() { return layer(MUD_SPITTER_PARTS); }
    public static LayerDefinition bloodHound() { return layer(BLOOD_HOUND_PARTS); }
    public static LayerDefinition bloodChalice() { return layer(BLOOD_CHALICE_PARTS); }
    public static LayerDefinition voltBeetle() { return layer(VOLT_BEETLE_PARTS); }
    public static LayerDefinition stormCloudlet() { return layer(STORM_CLOUDLET_PARTS); }
    public static LayerDefinition sculkCrawler() { return layer(SCULK_CRAWLER_PARTS); }
    public static LayerDefinition echoShrieker() { return layer(ECHO_SHRIEKER_PARTS); }
    public static LayerDefinition coralCrab() { return layer(CORAL_CRAB_PARTS); }
    public static LayerDefinition bubbleJelly() { return layer(BUBBLE_JELLY_PARTS); }
    public static LayerDefinition magmaWhelp() { return layer(MAGMA_WHELP_PARTS); }
    public static LayerDefinition cinderWisp() { return layer(CINDER_WISP_PARTS); }
    public static LayerDefinition voidStalker() { return layer(VOID_STALKER_PARTS); }
    public static LayerDefinition voidWatcher() { return layer(VOID_WATCHER_PARTS); }
    public static LayerDefinition graveGhoul() { return layer(GRAVE_GHOUL_PARTS); }
    public static LayerDefinition lostSoul() { return layer(LOST_SOUL_PARTS); }
    public static LayerDefinition roseGuard() { return layer(ROSE_GUARD_PARTS); }
    public static LayerDefinition cherub() { return layer(CHERUB_PARTS); }
    public static LayerDefinition reefPiranha() { return layer(REEF_PIRANHA_PARTS); }
    public static LayerDefinition celestialGuardian() { return layer(CELESTIAL_GUARDIAN_PARTS); }
    public static LayerDefinition haloSentinel() { return layer(HALO_SENTINEL_PARTS); }
    public static LayerDefinition kissAngel() { return layer(KISS_ANGEL_PARTS); }

    /** One 4x4x4 box per part, stacked upward from the feet. */
    private static LayerDefinition layer(String[] parts) {
        // Each call starts a new mesh, so layers never share parts.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Index i sets the height. In model space y grows downward, so a smaller y is higher up.
        for (int i = 0; i < parts.length; i++) {
            // The box runs from -2 to +2 on each axis around the part's pivot, giving a 4x4x4 cube
            // centered on it. With no texture offset set, every cube reads the same texture
            // corner.
            root.addOrReplaceChild(parts[i], CubeListBuilder.create().addBox(-2f, -2f, -2f, 4f, 4f, 4f),
                    PartPose.offset(0f, 22f - 4f * i, 0f));
        }
        // Textures are laid out on a 64 by 64 grid.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
