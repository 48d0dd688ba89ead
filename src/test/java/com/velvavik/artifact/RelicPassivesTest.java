/*
 * Checks the passive relic effects: attributes, potion effects, frozen ticks, frosted water and
 * periodic pulses. Each test places holders on its own fresh area, ticks the shared host and reads
 * the result. Where a test checks removal, the effect must vanish once the relic leaves the
 * inventory. The tests always tick between a change and the check that follows it.
 */
package com.velvavik.artifact;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RelicPassivesTest {

    private final ServerLevel level = TestWorld.overworld();
    private final BlockPos pos = TestWorld.area(level);

    private ServerPlayer holder(BlockPos at, Item... relics) {
        ServerPlayer player = TestWorld.player(level, at, GameType.SURVIVAL);
        // Relics fill slots from 0 upward, one per slot.
        for (int i = 0; i < relics.length; i++) {
            player.getInventory().setItem(i, new ItemStack(relics[i], 1));
        }
        return player;
    }

    @Test
    void buffsEffectsAndImmunitiesFollowTheInventory() {
        // Every artifact is held at once, so the gains below are the sums over all relics.
        ServerPlayer player = holder(pos, ModItems.artifacts().toArray(Item[]::new));
        List<Holder<Attribute>> attributes = List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.ARMOR,
                Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED, Attributes.KNOCKBACK_RESISTANCE, Attributes.ARMOR_TOUGHNESS,
                Attributes.WATER_MOVEMENT_EFFICIENCY, Attributes.SUBMERGED_MINING_SPEED, Attributes.BLOCK_INTERACTION_RANGE,
                Attributes.ENTITY_INTERACTION_RANGE);
        // Base values are read before any tick, with the relics already in the inventory. The
        // assertions below treat them as free of relic bonuses.
        double[] base = attributes.stream().mapToDouble(player::getAttributeValue).toArray();
        // gain matches attributes by index. Most gains are flat amounts. Movement speed gains 25%
        // of its base, attack damage 20% and attack speed 15%, so a base attack speed of 4 must
        // become 4.6.
        double[] gain = {16, base[1] * 0.25, 8, base[3] * 0.2, base[4] * 0.15, 0.5, 4, 1, 0.8, 2, 1.5};
        List<Holder<MobEffect>> ills = List.of(MobEffects.BLINDNESS, MobEffects.DARKNESS, MobEffects.POISON,
                MobEffects.SLOWNESS, MobEffects.WEAKNESS, MobEffects.WITHER);
        // Each harmful effect is given for 400 ticks. After 10 ticks none may remain while the
        // relics are held.
        ills.forEach(effect -> player.addEffect(new MobEffectInstance(effect, 400, 0)));

        TestWorld.tick(10);
        for (int i = 0; i < base.length; i++) {
            assertEquals(base[i] + gain[i], player.getAttributeValue(attributes.get(i)), 1e-9, attributes.get(i).toString());
        }
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE) && player.hasEffect(MobEffects.WATER_BREATHING)
                && player.hasEffect(MobEffects.REGENERATION));
        // Fire resistance, water breathing and regeneration are checked above; none of the harmful
        // effects may remain.
        assertTrue(ills.stream().noneMatch(player::hasEffect));

        // Clearing slots 0 to 11 removes every relic only while ModItems.artifacts lists at most
        // 12 of them.
        for (int i = 0; i < 12; i++) {
            player.getInventory().setItem(i, ItemStack.EMPTY);
        }
        ills.forEach(effect -> player.addEffect(new MobEffectInstance(effect, 400, 0)));
        TestWorld.tick(10);
        for (int i = 0; i < base.length; i++) {
            assertEquals(base[i], player.getAttributeValue(attributes.get(i)), 1e-9);
        }
        // With the relics gone, the same harmful effects must stay and every attribute must be
        // back at its base value.
        assertTrue(ills.stream().allMatch(player::hasEffect));
    }

    @Test
    void frostCoreFreezesAPathOverWaterAndTheWielderNever() {
        // An 11 by 11 layer of water one block below the player's feet, with stone only directly
        // under the player.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                level.setBlock(pos.offset(dx, -1, dz), (dx | dz) == 0 ? Blocks.STONE.defaultBlockState() : Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        // A stone block at feet height one block east; the water under it must stay unfrozen.
        level.setBlock(pos.offset(1, 0, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = holder(pos, ModItems.FROST_CORE);
        player.setTicksFrozen(300);
        TestWorld.tick(1);
        // One tick with the core must clear 300 frozen ticks to 0.
        assertEquals(0, player.getTicksFrozen());
        // Cells at (2,2), about 2.83 away, and (0,-3), 3 away, must freeze, while (3,1), about
        // 3.16 away, stays water. The expected cells fit a circle of radius 3 around the player.
        assertTrue(level.getBlockState(pos.offset(2, -1, 2)).is(Blocks.FROSTED_ICE));
        assertTrue(level.getBlockState(pos.offset(0, -1, -3)).is(Blocks.FROSTED_ICE));
        assertTrue(level.getBlockState(pos.offset(3, -1, 1)).is(Blocks.WATER));
        assertTrue(level.getBlockState(pos.offset(1, -1, 0)).is(Blocks.WATER));

        player.getInventory().setItem(0, ItemStack.EMPTY);
        level.setBlock(pos.offset(2, -1, 2), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        player.setTicksFrozen(300);
        TestWorld.tick(1);
        assertTrue(level.getBlockState(pos.offset(2, -1, 2)).is(Blocks.WATER));
        // Without the core, the refilled cell stays water and frozen ticks only fall from 300 to
        // 298 in one tick.
        assertEquals(298, player.getTicksFrozen());
    }

    @Test
    void echoPulseStrikesNearEnemiesOnly() {
        ServerPlayer player = holder(pos, ModItems.ECHO_AMULET);
        ServerPlayer friend = holder(pos.offset(2, 0, 0));
        CathedralMinion near = foe(4), far = foe(9);
        // The near foe is untouched after 79 ticks. The 80th tick brings one pulse that takes it
        // from 60 to 54 health.
        TestWorld.tick(79);
        assertEquals(60.0F, near.getHealth());
        TestWorld.tick(1);
        assertEquals(54.0F, near.getHealth());
        // The foe 9 blocks away, the friend 2 blocks away and the holder must all be left unhurt
        // by the pulse.
        assertEquals(60.0F, far.getHealth());
        assertEquals(20.0F, friend.getHealth());
        assertEquals(20.0F, player.getHealth());
    }

    private CathedralMinion foe(int dz) {
        return TestWorld.minion(level, MinionKind.CELESTIAL_GUARDIAN, pos.offset(0, 0, dz));
    }

    @Test
    void spiritLanternGivesSoulSpeedOnSoulSoilAndSlowsFalls() {
        level.setBlock(pos.below(), Blocks.SOUL_SOIL.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = holder(pos, ModItems.SPIRIT_LANTERN);
        TestWorld.tick(10);
        // Base movement speed 0.1 becomes 0.13 on soul soil. It returns to 0.1 three blocks away
        // on stone.
        assertEquals(0.13, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        player.setPos(player.getX() + 3, player.getY(), player.getZ());
        TestWorld.tick(10);
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);

        // The player is lifted 20 blocks with a fall distance of 5. Slow falling must not be given
        // while sneaking, and must be given once sneaking stops.
        player.setPos(player.getX(), player.getY() + 20, player.getZ());
        player.fallDistance = 5;
        player.setShiftKeyDown(true);
        TestWorld.tick(5);
        assertFalse(player.hasEffect(MobEffects.SLOW_FALLING));
        player.setShiftKeyDown(false);
        TestWorld.tick(5);
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING));
    }

    @Test
    void loveAuraReachesPlayersWithinTenBlocks() {
        ServerPlayer bearer = holder(pos, ModItems.LOVE_LOCKET);
        ServerPlayer friend = holder(pos.offset(6, 0, 6)), stranger = holder(pos.offset(11, 0, 0));
        TestWorld.tick(10);
        // The friend at (6,6), about 8.5 blocks from the bearer, gains 8 max health and
        // regeneration, and the bearer regenerates too. The stranger 11 blocks away gets neither.
        assertEquals(28.0F, friend.getMaxHealth());
        assertTrue(friend.hasEffect(MobEffects.REGENERATION) && bearer.hasEffect(MobEffects.REGENERATION));
        assertEquals(20.0F, stranger.getMaxHealth());
        assertFalse(stranger.hasEffect(MobEffects.REGENERATION));

        // Emptying the bearer's slot must bring both the friend and the bearer back to 20 max
        // health.
        bearer.getInventory().setItem(0, ItemStack.EMPTY);
        TestWorld.tick(10);
        assertEquals(20.0F, friend.getMaxHealth());
        assertEquals(20.0F, bearer.getMaxHealth());
    }
}
