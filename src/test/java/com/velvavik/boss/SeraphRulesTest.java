/*
 * Exercises two Seraph boss rules in a test world built by the TestWorld and BossFightTest
 * helpers. The first test covers her rebirth: a lethal hit leaves her at 1 health, and the next
 * tick refills her, enrages her and announces it. Later damage makes her call five guardians, and
 * her final death is only accepted once rebirth is spent. The second test casts ability 2 on a
 * nearby player and shows fall and boss damage stopping at 1 health while that grace lasts, with
 * the grace gone after the boss is discarded and time passes.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class SeraphRulesTest {

    @Test
    void keptAliveUntilRebornThenGuardiansShieldHer() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss seraph = BossFightTest.boss(level, c, CathedralTheme.SERAPH, true);
        ServerPlayer watcher = TestWorld.player(level, c.offset(0, 0, 10), GameType.CREATIVE);
        DamageSources d = level.damageSources();
        // A 5000-point generic hit would kill any normal mob, so a false return together with 1.0
        // health shows the boss refuses to die before her rebirth.
        assertFalse(seraph.hurtServer(level, d.generic(), 5000.0F));
        assertEquals(1.0F, seraph.getHealth());
        // The rebirth runs on the following tick, not inside the hurt call, which is why health is
        // still 1.0 until this tick.
        TestWorld.tick(1);
        assertEquals(1000.0F, seraph.getHealth());
        // Amplifier 4 is the Resistance level granted at rebirth; it is compared later to show it
        // drops once guardians appear.
        assertEquals(4, seraph.getEffect(MobEffects.RESISTANCE).getAmplifier());
        assertTrue(seraph.bossCore().isEnraged());
        assertTrue(TestWorld.said(watcher).contains("Seraph is reborn in light!"));
        // Waits 99 more ticks, making 100 since rebirth, before the 600-point hit; the guardian
        // call is then checked one tick after that hit.
        TestWorld.tick(99);
        seraph.hurtServer(level, d.generic(), 600.0F);
        TestWorld.tick(1);
        assertTrue(TestWorld.said(watcher).contains("Seraph calls her guardians!"));
        assertEquals(5, BossAbilities.guardiansAlive(seraph.bossCore(), level));
        TestWorld.tick(19);
        // Nineteen ticks after the call, Resistance reads amplifier 2, below the 4 she had
        // straight after rebirth.
        assertEquals(2, seraph.getEffect(MobEffects.RESISTANCE).getAmplifier());
        // With the rebirth already used, the same 5000-point hit now returns true and removes her.
        assertTrue(seraph.hurtServer(level, d.generic(), 5000.0F));
        assertFalse(seraph.isAlive());
        BossFightTest.clear(level, c);
    }

    @Test
    void launchedPlayerSurvivesLethalFallWhileGraceLasts() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss seraph = BossFightTest.boss(level, c, CathedralTheme.SERAPH, true);
        ServerPlayer lifted = TestWorld.player(level, c.offset(0, 0, 5), GameType.SURVIVAL);
        // The two other players sit 23 blocks either side of the arena centre on z, while the
        // lifted player is only 5 blocks away.
        ServerPlayer other = TestWorld.player(level, c.offset(0, 0, -23), GameType.SURVIVAL);
        ServerPlayer struck = TestWorld.player(level, c.offset(0, 0, 23), GameType.SURVIVAL);
        DamageSources d = level.damageSources();
        BossAbilities.cast(seraph.bossCore(), level, lifted, 2);
        assertTrue(lifted.hasEffect(MobEffects.LEVITATION));
        // A 100-point fall would be lethal, yet the lifted player ends at exactly 1 health.
        assertFalse(lifted.hurtServer(level, d.fall(), 100.0F));
        assertEquals(1.0F, lifted.getHealth());
        // The player 23 blocks away also stops at 1 health from a 50-point Seraph mob attack.
        assertFalse(struck.hurtServer(level, d.mobAttack(seraph), 50.0F));
        assertEquals(1.0F, struck.getHealth());
        // The third player takes the same fall damage and dies, which shows the 1-health floor is
        // not applied to everyone.
        other.hurtServer(level, d.fall(), 100.0F);
        assertFalse(other.isAlive());
        seraph.discard();
        // The boss is discarded first, then 241 ticks pass; after that the lifted player's fall is
        // lethal again.
        TestWorld.tick(241);
        lifted.hurtServer(level, d.fall(), 100.0F);
        assertFalse(lifted.isAlive());
        BossFightTest.clear(level, c);
    }
}
