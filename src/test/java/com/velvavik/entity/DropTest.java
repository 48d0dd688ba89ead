/*
 * Kills every boss theme once and every minion kind 60 times at the test area, then collects and
 * discards the item entities dropped there. Bosses must drop exactly their artifact, with a
 * matching fragment added for DEEP and MAGMA. Minions may drop only cathedral keys; each kind must
 * give a normal key at least once, and the ominous key must appear at least once across all kinds.
 */
package com.velvavik.entity;

import static com.velvavik.registry.ModItems.CATHEDRAL_KEY;
import static com.velvavik.registry.ModItems.OMINOUS_CATHEDRAL_KEY;
import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class DropTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own fresh area.
     */
    private final ServerLevel level = TestWorld.overworld();
    private final BlockPos pos = TestWorld.area(level);

    @Test
    void bossKilledDropsItsRelic() {
        for (CathedralTheme theme : CathedralTheme.values()) {
            Mob boss = theme.bossType().create(level, EntitySpawnReason.COMMAND);
            boss.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(boss);
            // Unlike the other bosses, the Seraph first takes a 600-point hit and one tick before
            // the kill.
            if (theme == CathedralTheme.SERAPH) {
                boss.hurtServer(level, level.damageSources().generic(), 600);
                TestWorld.tick(1);
            }
            // A mutable copy lets the fragment be appended after the artifact, and the comparison
            // depends on that order.
            List<Item> expected = new ArrayList<>(List.of(theme.artifact()));
            if (theme == CathedralTheme.DEEP || theme == CathedralTheme.MAGMA) {
                expected.add(theme == CathedralTheme.DEEP ? ModItems.FRAGMENT_ECHO : ModItems.FRAGMENT_FLAME);
            }
            assertEquals(expected, kill(boss), theme.id());
        }
    }

    @Test
    void minionKilledDropsWhatItsTableGives() {
        List<Item> all = new ArrayList<>();
        for (MinionKind kind : MinionKind.values()) {
            List<Item> drops = new ArrayList<>();
            // Sixty kills per kind give the random drop table many chances to produce a normal
            // key.
            for (int i = 0; i < 60; i++) {
                LivingEntity minion = ModEntities.minion(kind).create(level, EntitySpawnReason.COMMAND);
                minion.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                drops.addAll(kill(minion));
            }
            assertTrue(drops.contains(CATHEDRAL_KEY), kind.id());
            // containsAll on the two allowed keys means every collected drop must be one of them.
            assertTrue(List.of(CATHEDRAL_KEY, OMINOUS_CATHEDRAL_KEY).containsAll(drops), kind.id() + drops);
            all.addAll(drops);
        }
        assertTrue(all.contains(OMINOUS_CATHEDRAL_KEY));
    }

    private List<Item> kill(LivingEntity entity) {
        // A genericKill source with Float.MAX_VALUE damage must leave the entity removed, or the
        // test fails before drops are read.
        entity.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
        assertTrue(entity.isRemoved());
        // The search box is the area's block inflated by 2. Found items are discarded so the next
        // kill's scan counts only its own drops.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        drops.forEach(ItemEntity::discard);
        return drops.stream().map(d -> d.getItem().getItem()).toList();
    }
}
