/*
 * Checks that a boss's state survives being saved and loaded. reload() saves a boss to a
 * ValueOutput, discards it, spawns a fresh boss of the same theme, loads the saved data into it
 * and moves it. The tests check that the ominous flag, home position, one-time greeting, enrage,
 * maximum health and Seraph phase changes all come back after loading.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class BossSaveTest {

    @Test
    void ominousGreetingHomeAndEnrageSurvive() {
        ServerLevel level = TestWorld.overworld();
        BlockPos home = TestWorld.area(level);
        ServerPlayer player = TestWorld.player(level, home.offset(6, 0, 0), GameType.SURVIVAL);
        PrototypeBoss boss = boss(level, CathedralTheme.LOVE, home);
        // true makes this boss ominous, with home as its home position.
        boss.bossCore().prepare(level, home, true);
        TestWorld.tick(1);
        // Reloaded 31 blocks south of home; 45 ticks later it is back at the home z.
        PrototypeBoss loaded = reload(boss, home.offset(0, 0, 31));
        TestWorld.tick(45);
        assertEquals(home.getZ() + 0.5, loaded.getZ(), "leashed home");
        // Splitting on the greeting and subtracting one counts its occurrences; exactly one means
        // the reloaded boss doesn't greet again.
        assertEquals(1, TestWorld.said(player).split("Stay with me forever").length - 1, "greeted once");
        assertTrue(loaded.bossCore().isEnraged());
        // The maximum health of an ominous Love boss, checked within 0.01.
        assertEquals(495, loaded.getMaxHealth(), 0.01);
        ServerBossEvent bar = player.bossBars.iterator().next();
        assertEquals("Love Empress (Ominous)", bar.getName().getString());

        // A second reload keeps enrage both in the synced flag and in the core.
        PrototypeBoss again = reload(loaded, home);
        assertTrue(again.isEnragedSynced());
        assertTrue(again.bossCore().isEnraged());
        again.discard();
    }

    @Test
    void seraphPhasesSurvive() {
        ServerLevel level = TestWorld.overworld();
        BlockPos home = TestWorld.area(level);
        ServerPlayer player = TestWorld.player(level, home.offset(6, 0, 0), GameType.CREATIVE);
        PrototypeBoss seraph = boss(level, CathedralTheme.SERAPH, home);
        // Two rounds of 600 generic damage, each followed by a tick, set off both phase messages.
        for (int phase = 0; phase < 2; phase++) {
            seraph.hurtServer(level, level.damageSources().generic(), 600);
            TestWorld.tick(1);
        }
        String said = TestWorld.said(player);
        assertTrue(said.contains("is reborn in light!") && said.contains("calls her guardians!"), said);

        PrototypeBoss loaded = reload(seraph, home);
        // After reloading, 100 more damage adds no phase message, so the phases already passed
        // stay passed.
        loaded.hurtServer(level, level.damageSources().generic(), 100);
        TestWorld.tick(1);
        assertEquals(said, TestWorld.said(player));
        assertTrue(loaded.hurtServer(level, level.damageSources().generic(), 1000));
        assertFalse(loaded.isAlive());
        // Discards every mob within 30 blocks, which also removes the guardians called during the
        // phases.
        level.getEntitiesOfClass(Mob.class, new AABB(home).inflate(30)).forEach(Mob::discard);
    }

    /**
     * Unlike BossFightTest.boss, this helper faces yaw 0, skips finalizeSpawn and prepare, and
     * always adds the boss to the level.
     */
    private static PrototypeBoss boss(ServerLevel level, CathedralTheme theme, BlockPos pos) {
        PrototypeBoss boss = (PrototypeBoss) theme.bossType().create(level, EntitySpawnReason.TRIGGERED);
        boss.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(boss);
        return boss;
    }

    private static PrototypeBoss reload(PrototypeBoss boss, BlockPos moveTo) {
        ValueOutput out = new ValueOutput();
        boss.saveWithoutId(out);
        boss.discard();
        PrototypeBoss loaded = boss((ServerLevel) boss.level(), boss.theme(), moveTo);
        // Loading restores the saved position, so the boss is moved to moveTo afterwards.
        loaded.load(out.toInput());
        loaded.setPos(moveTo.getX() + 0.5, moveTo.getY(), moveTo.getZ() + 0.5);
        return loaded;
    }
}
