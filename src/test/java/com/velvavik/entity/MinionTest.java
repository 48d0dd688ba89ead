/*
 * Spawns minions of different kinds around a survival player, each targeting that player, and
 * checks their attack effects and movement behaviour. Movement is checked through
 * level.recorded(), a log of event strings. recordedDuring returns only the entries added while
 * the given ticks run.
 */
package com.velvavik.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MinionTest {

    private final ServerLevel level = TestWorld.overworld();
    private final BlockPos pos = TestWorld.area(level);
    /**
     * The player stands at the area centre, so the dx and dz offsets give each minion's distance
     * from its target.
     */
    private final ServerPlayer player = TestWorld.player(level, pos, GameType.SURVIVAL);

    private CathedralMinion spawn(MinionKind kind, int dx, int dz) {
        CathedralMinion minion = TestWorld.minion(level, kind, pos.offset(dx, 0, dz));
        minion.setTarget(player);
        return minion;
    }

    private List<String> recordedDuring(int ticks) {
        // The log size is taken before ticking, and the slice is copied so later ticks cannot
        // change the returned list.
        int from = level.recorded().size();
        TestWorld.tick(ticks);
        return List.copyOf(level.recorded().subList(from, level.recorded().size()));
    }

    @Test
    void meleeHitAndBeamCarryTheirThemesEffect() {
        assertTrue(spawn(MinionKind.PALE_STALKER, 1, 0).doHurtTarget(level, player));
        // The melee hit takes the player from 20 to 14 health and applies Weakness at amplifier 0.
        assertEquals(14.0F, player.getHealth());
        assertEquals(0, player.getEffect(MobEffects.WEAKNESS).getAmplifier());

        // A Blizzard Wisp 8 blocks away fires a beam: health drops from 14 to 10, frozen ticks
        // become 200, and Slowness is applied at amplifier 1.
        spawn(MinionKind.BLIZZARD_WISP, 0, 8).performRangedAttack(player, 1.0F);
        assertEquals(10.0F, player.getHealth());
        assertEquals(200, player.getTicksFrozen());
        assertEquals(1, player.getEffect(MobEffects.SLOWNESS).getAmplifier());

        CathedralMinion walled = spawn(MinionKind.CINDER_WISP, 0, -8);
        // A stone block one up, halfway between the Cinder Wisp at -8 and the player, must stop
        // the shot: health stays 10 and no fire is applied.
        level.setBlock(pos.offset(0, 1, -4), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        walled.performRangedAttack(player, 1.0F);
        assertEquals(10.0F, player.getHealth());
        assertFalse(player.isOnFire());
    }

    @Test
    void leaperJumpsAtATargetInRangeOnly() {
        // One toad sits 6 blocks away and one 2 blocks away; only the far one may leap.
        CathedralMinion far = spawn(MinionKind.BOG_TOAD, 6, 0), near = spawn(MinionKind.BOG_TOAD, 0, 2);
        assertTrue(recordedDuring(40).stream().anyMatch(s -> s.startsWith("sound minecraft:entity.frog.long_jump")));
        assertEquals(0.62, far.getDeltaMovement().y, 1e-9);
        // The far toad is on the +x side, so a leap toward the player gives negative x velocity
        // below -0.8 and a vertical speed of exactly 0.62.
        assertTrue(far.getDeltaMovement().x < -0.8);
        // Zero motion for the near toad shows the leap also has a minimum range.
        assertEquals(0.0, near.getDeltaMovement().length());
    }

    @Test
    void blinkerTeleportsBesideItsTarget() {
        CathedralMinion stalker = spawn(MinionKind.VOID_STALKER, 12, 0);
        assertTrue(recordedDuring(40).stream().anyMatch(s -> s.startsWith("particle minecraft:portal")));
        // Starting 12 blocks away, the Void Stalker must end 2.0 blocks from the player within 40
        // ticks, leaving portal particles.
        assertEquals(2.0, stalker.distanceTo(player), 0.01);
    }

    @Test
    void floatingMinionLeavesATrailOfItsElement() {
        CathedralMinion lantern = spawn(MinionKind.MOSS_LANTERN, 3, 3);
        spawn(MinionKind.PALE_STALKER, -3, -3);
        List<String> trail = recordedDuring(8).stream().filter(s -> s.startsWith("particle minecraft:pale_oak_leaves")).toList();
        // Exactly two pale oak leaf particles appear over 8 ticks with a Pale Stalker spawned
        // alongside the lantern.
        assertEquals(2, trail.size());
        // The x is formatted with Locale.ROOT to two decimals to match how coordinates appear in
        // the recorded string.
        assertTrue(trail.get(0).contains(String.format(java.util.Locale.ROOT, "%.2f", lantern.getX())));
    }

    @Test
    void rootedMinionNeitherWandersNorIsPushed() {
        CathedralMinion sprout = spawn(MinionKind.PETAL_SPROUT, 4, 0), stalker = spawn(MinionKind.PALE_STALKER, -4, 0);
        // A Petal Sprout cannot be pushed, has knockback resistance 1.0 and has no random stroll
        // goal, while the Pale Stalker has both pushability and the stroll goal.
        assertFalse(sprout.isPushable());
        assertTrue(stalker.isPushable());
        assertEquals(1.0, sprout.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        assertTrue(sprout.goalSelector.goals.keySet().stream().noneMatch(g -> g instanceof WaterAvoidingRandomStrollGoal));
        assertTrue(stalker.goalSelector.goals.keySet().stream().anyMatch(g -> g instanceof WaterAvoidingRandomStrollGoal));
    }

    @Test
    void entanglerRootsItsVictimForAWhile() {
        assertTrue(spawn(MinionKind.THORN_BLOSSOM, 1, 0).doHurtTarget(level, player));
        // A Thorn Blossom hit sets the player's movement speed to 0 and stops their motion. After
        // 30 ticks speed returns to 0.1.
        assertEquals(0.0, player.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(0.0, player.getDeltaMovement().length());
        TestWorld.tick(30);
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }
}
