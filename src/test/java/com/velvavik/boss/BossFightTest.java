/*
 * Tests live boss behaviour in the shared test world: boss bar reach and target choice, the
 * ability timer, enrage with reinforcements, healing and leashing back home, and a speaking boss's
 * greeting and farewell. It also provides two shared helpers used by the other boss tests. boss()
 * builds a themed boss the way the altar does, and clear() discards every entity around a test
 * area.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class BossFightTest {

    /** Made as the summoning altar makes it; added to the level (so it ticks) when {@code add}. */
    static PrototypeBoss boss(ServerLevel level, BlockPos pos, CathedralTheme theme, boolean add) {
        // bossType() returns a general entity type, so the cast is needed to reach the boss's own
        // methods.
        PrototypeBoss boss = (PrototypeBoss) theme.bossType().create(level, EntitySpawnReason.TRIGGERED);
        // Centred on the block and facing yaw 180, which is north.
        boss.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 180.0F, 0.0F);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.TRIGGERED, null);
        // false here; BossSaveTest passes true and gets an ominous boss.
        boss.bossCore().prepare(level, pos, false);
        // Leaving add false keeps the boss out of the level, so it never ticks on its own.
        if (add) {
            level.addFreshEntity(boss);
        }
        return boss;
    }

    static void clear(ServerLevel level, BlockPos c) {
        // Discards every entity in a box 64 blocks around the area, including the test's players.
        level.getEntitiesOfClass(Entity.class, new AABB(c).inflate(64)).forEach(Entity::discard);
    }

    @Test
    void barTargetAndAbilityTimer() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss boss = boss(level, c, CathedralTheme.PALE, true);
        ServerPlayer near = TestWorld.player(level, c.offset(0, 0, 6), GameType.SURVIVAL);
        // A creative player closer than the survival one, to show it isn't chosen as the target.
        TestWorld.player(level, c.offset(2, 0, 0), GameType.CREATIVE);
        ServerPlayer far = TestWorld.player(level, c.offset(33, 0, 0), GameType.SURVIVAL);
        TestWorld.tick(10);
        assertEquals(1, near.bossBars.size());
        assertTrue(far.bossBars.isEmpty());
        assertSame(near, boss.getTarget());
        // The first ability lands exactly at tick 80 (10 + 69 + 1): it gives Weakness and brings
        // the player from 20 to 14 health.
        TestWorld.tick(69);
        assertFalse(near.hasEffect(MobEffects.WEAKNESS));
        TestWorld.tick(1);
        assertTrue(near.hasEffect(MobEffects.WEAKNESS));
        assertEquals(14.0F, near.getHealth());
        // Raising the player 21 blocks straight up removes the bar, so the bar's reach also covers
        // height.
        near.setPos(c.getX(), c.getY() + 21, c.getZ());
        TestWorld.tick(10);
        assertTrue(near.bossBars.isEmpty());
        clear(level, c);
    }

    @Test
    void enragesBelowHalfHealthWithReinforcements() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss boss = boss(level, c, CathedralTheme.LOVE, true);
        ServerPlayer p = TestWorld.player(level, c.offset(0, 0, 6), GameType.SURVIVAL);
        TestWorld.tick(10);
        // 166 damage is expected to bring this boss below half health; enrage shows only on the
        // next tick, not during the hit.
        boss.hurtServer(level, level.damageSources().playerAttack(p), 166.0F);
        assertFalse(boss.bossCore().isEnraged());
        TestWorld.tick(1);
        assertTrue(boss.isEnragedSynced());
        // Enraged movement speed and attack damage, checked within 1e-6.
        assertEquals(0.39, boss.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(16.25, boss.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertTrue(boss.hasEffect(MobEffects.RESISTANCE));
        assertEquals(BossEvent.BossBarOverlay.NOTCHED_20, p.bossBars.iterator().next().getOverlay());
        assertTrue(TestWorld.said(p).contains("Love Empress is enraged!"));
        List<CathedralMinion> minions = level.getEntitiesOfClass(CathedralMinion.class, new AABB(c).inflate(10));
        // Enrage brings seven minions within 10 blocks, three of them KISS_ANGEL.
        assertEquals(7, minions.size());
        assertEquals(3, minions.stream().filter(m -> m.kind() == MinionKind.KISS_ANGEL).count());
        clear(level, c);
    }

    @Test
    void healsWhileIdleAndLeashesHome() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss boss = boss(level, c, CathedralTheme.CHERRY, true);
        boss.setHealth(200.0F);
        // With no player nearby and the boss at home, 200 ticks give no healing.
        TestWorld.tick(200);
        assertEquals(200.0F, boss.getHealth());
        // Moved 40 blocks east; within 20 ticks the boss is back at its home x and z and has
        // gained 6.4 health.
        boss.setPos(c.getX() + 40.5, c.getY(), c.getZ());
        TestWorld.tick(20);
        assertEquals(206.4F, boss.getHealth(), 1e-3);
        assertEquals(c.getX() + 0.5, boss.getX());
        assertEquals(c.getZ() + 0.5, boss.getZ());
        clear(level, c);
    }

    @Test
    void speakingBossGreetsOnceAndBidsFarewell() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        PrototypeBoss siren = boss(level, c, CathedralTheme.OCEAN, true);
        ServerPlayer p = TestWorld.player(level, c.offset(0, 0, 6), GameType.SURVIVAL);
        // The greeting arrives within 40 ticks of the player appearing 6 blocks away.
        TestWorld.tick(40);
        assertEquals("<Coral Siren> Come closer, sailor. The sea is waiting.", TestWorld.said(p));
        siren.hurtServer(level, level.damageSources().playerAttack(p), 1000.0F);
        // The farewell follows the greeting on a new line of the transcript that said() builds.
        assertTrue(TestWorld.said(p).contains("\n<Coral Siren> The tide takes me home..."));
        clear(level, c);
    }
}
