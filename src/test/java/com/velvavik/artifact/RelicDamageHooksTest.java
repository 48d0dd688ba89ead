/*
 * Checks the relic effects that act when damage is dealt or taken. Each test places players and
 * celestial guardian minions on a fresh stone floor, then attacks, hurts or ticks the shared host
 * and reads health, fire and effects. JUnit creates a new instance for each test, so the field
 * initialisers give every test its own area 4000 blocks from the others.
 */
package com.velvavik.artifact;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModItems;
import com.velvavik.util.Lightning;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class RelicDamageHooksTest {

    private final ServerLevel level = TestWorld.overworld();
    private final BlockPos pos = TestWorld.area(level);

    private ServerPlayer holder(int dx, Item relic) {
        ServerPlayer player = TestWorld.player(level, pos.offset(dx, 0, 0), GameType.SURVIVAL);
        // A null relic leaves slot 0 as it is, giving a bare player to compare against.
        if (relic != null) {
            player.getInventory().setItem(0, new ItemStack(relic, 1));
        }
        return player;
    }

    private CathedralMinion foe(int dz) {
        return TestWorld.minion(level, MinionKind.CELESTIAL_GUARDIAN, pos.offset(0, 0, dz));
    }

    @Test
    void crimsonHeartStealsLifeFromMeleeHitsOnly() {
        ServerPlayer player = holder(0, ModItems.CRIMSON_HEART);
        CathedralMinion foe = foe(2);
        player.setHealth(10.0F);
        player.attack(foe);
        // After one melee hit the holder's health must rise from 10 to 10.15.
        assertEquals(10.15F, player.getHealth(), 1e-4);
        // An indirect magic hit from the same player must leave health at 10.15, so only melee
        // hits steal life.
        foe.hurtServer(level, level.damageSources().indirectMagic(player, player), 4.0F);
        assertEquals(10.15F, player.getHealth(), 1e-4);
    }

    @Test
    void thunderScepterIgnoresLightningAndChargesEveryFifthHit() {
        ServerPlayer player = holder(0, ModItems.THUNDER_SCEPTER), bare = holder(10, null);
        CathedralMinion foe = foe(2);
        // One strike lands on the holder and one on a bare player 10 blocks away. The minion 2
        // blocks from the holder is expected to catch fire from the first strike.
        Lightning.strike(level, player.position(), null);
        Lightning.strike(level, bare.position(), null);
        TestWorld.tick(1);
        // The holder takes no damage, does not burn and refuses fire damage, while the bare player
        // drops from 20 to 15 health and burns.
        assertEquals(20.0F, player.getHealth());
        assertFalse(player.isOnFire());
        assertFalse(player.hurtServer(level, level.damageSources().inFire(), 1.0F));
        assertEquals(15.0F, bare.getHealth());
        assertTrue(bare.isOnFire());
        assertTrue(foe.isOnFire());
        foe.clearFire();
        // After 40 more ticks fire damage must land on the holder again, so the immunity granted
        // by a strike does not last.
        TestWorld.tick(40);
        assertTrue(player.hurtServer(level, level.damageSources().inFire(), 1.0F));

        // With one tick between attacks, only the fifth must set the foe burning. The foe's fire
        // was cleared above, so the count is not confused by the strike.
        for (int hit = 1; hit <= 5; hit++) {
            player.attack(foe);
            TestWorld.tick(1);
            assertEquals(hit == 5, foe.isOnFire(), "hit " + hit);
        }
    }

    @Test
    void dragonScaleBurnsMobsButNotPlayers() {
        ServerPlayer player = holder(0, ModItems.DRAGON_SCALE), other = holder(2, null);
        CathedralMinion foe = foe(2);
        player.attack(foe);
        player.attack(other);
        assertTrue(foe.isOnFire());
        assertFalse(other.isOnFire());
    }

    @Test
    void voidCrownDodgesSomeHitsFromEntities() {
        ServerPlayer player = holder(0, ModItems.VOID_CROWN);
        CathedralMinion foe = foe(2);
        int dodged = 0;
        // A mob attack that returns false counts as a dodge. Generic damage has no attacking
        // entity and must land every time.
        for (int i = 0; i < 60; i++) {
            dodged += player.hurtServer(level, level.damageSources().mobAttack(foe), 0.1F) ? 0 : 1;
            assertTrue(player.hurtServer(level, level.damageSources().generic(), 0.1F));
        }
        // Of 60 attempts, more than 0 and fewer than 40 must be dodged, a range wide enough for
        // random rolls.
        assertTrue(dodged > 0 && dodged < 40, "dodged " + dodged);
        // The holder must have left the block centre where it was placed, so dodging moves the
        // holder.
        assertNotEquals(pos.getX() + 0.5, player.getX());
    }

    @Test
    void loveLocketCharmsTheNextHitsForTenSeconds() {
        ServerPlayer player = holder(0, ModItems.LOVE_LOCKET);
        // The two foes stand 12 blocks south and 12 blocks north of the holder.
        CathedralMinion foe = foe(12), late = foe(-12);
        // An attack before the locket is used must not charm.
        player.attack(foe);
        assertFalse(foe.hasEffect(MobEffects.NAUSEA));
        player.useItem(InteractionHand.MAIN_HAND);
        player.attack(foe);
        assertTrue(foe.hasEffect(MobEffects.NAUSEA));
        // The charmed hit takes the foe from 60 to 58 health. After 11 more ticks it is down to
        // 54, so the charm keeps hurting after the hit.
        assertEquals(58.0F, foe.getHealth());
        TestWorld.tick(11);
        assertEquals(54.0F, foe.getHealth());
        // 11 + 190 = 201 ticks is past ten seconds (200 ticks), so a hit on the second foe is no
        // longer charmed.
        TestWorld.tick(190);
        player.attack(late);
        assertFalse(late.hasEffect(MobEffects.NAUSEA));
    }
}
