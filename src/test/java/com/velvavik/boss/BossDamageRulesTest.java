/*
 * Tests a boss's death, with its defeat message and boss bar removal, and which kinds of damage a
 * boss ignores. The bosses are made and added through BossFightTest.boss.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.util.Lightning;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class BossDamageRulesTest {

    @Test
    void defeatMessageAndBarGone() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss boss = BossFightTest.boss(level, c, CathedralTheme.CHERRY, true);
        ServerPlayer p = TestWorld.player(level, c.offset(0, 0, 5), GameType.SURVIVAL);
        TestWorld.tick(10);
        // Within 10 ticks the player 5 blocks away sees exactly one boss bar.
        assertEquals(1, p.bossBars.size());
        // 1000 damage from a player attack kills the boss in one hit.
        boss.hurtServer(level, level.damageSources().playerAttack(p), 1000.0F);
        assertFalse(boss.isAlive());
        assertEquals("Cherry Guardian is defeated and leaves the Blossom Ring behind.", TestWorld.said(p));
        assertTrue(p.bossBars.isEmpty());
        BossFightTest.clear(level, c);
    }

    @Test
    void bossesIgnoreWallFallCrammingAndStormIgnoresLightning() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss storm = BossFightTest.boss(level, c, CathedralTheme.STORM, true);
        PrototypeBoss cherry = BossFightTest.boss(level, c.offset(10, 0, 0), CathedralTheme.CHERRY, true);
        DamageSources d = level.damageSources();
        for (PrototypeBoss boss : List.of(storm, cherry)) {
            // hurtServer returns false for in-wall, fall and cramming damage, so those sources do
            // nothing to either boss.
            assertFalse(boss.hurtServer(level, d.inWall(), 50.0F));
            assertFalse(boss.hurtServer(level, d.fall(), 50.0F));
            assertFalse(boss.hurtServer(level, d.cramming(), 50.0F));
            // A bolt with no causing entity strikes right at each boss.
            Lightning.strike(level, boss.position(), null);
        }
        // Two ticks let the bolts land.
        TestWorld.tick(2);
        // The expected health after the strikes; by the test's name, only Storm ignores lightning.
        assertEquals(300.0F, storm.getHealth());
        assertEquals(315.0F, cherry.getHealth());
        // Generic damage still lands on the storm boss, so its immunity holds only for the listed
        // sources.
        assertTrue(storm.hurtServer(level, d.generic(), 10.0F));
        BossFightTest.clear(level, c);
    }
}
