/*
 * Tests the Drowning utility using Coral Crab minions whose ability to breathe underwater each
 * test chooses. A crab hit drains a player's air, then hurts them until the drowning ends. Water
 * breathers are only affected by the four-argument apply with true. Water Breathing, Conduit Power
 * and a Siren Pearl anywhere in the inventory each protect.
 */
package com.velvavik.util;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class DrowningTest {

    private final ServerLevel level = TestWorld.overworld();
    private final BlockPos pos = TestWorld.area(level);

    private CathedralMinion mob(boolean gills) {
        // The anonymous subclass overrides canBreatheUnderwater so each test picks whether the mob
        // counts as a water breather.
        CathedralMinion mob = new CathedralMinion(ModEntities.minion(MinionKind.CORAL_CRAB), level, MinionKind.CORAL_CRAB) {
            @Override
            public boolean canBreatheUnderwater() {
                return gills;
            }
        };
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void oceanHitDrownsTheAirThenHurtsUntilTheTimerEnds() {
        ServerPlayer player = TestWorld.player(level, pos, GameType.SURVIVAL);
        assertTrue(mob(false).doHurtTarget(level, player));
        // The hit itself takes the player from 20 to 14 health.
        assertEquals(14.0F, player.getHealth());
        TestWorld.tick(10);
        // After 10 ticks the air supply is 0 but no drowning damage has happened yet.
        assertEquals(0, player.getAirSupply());
        assertEquals(14.0F, player.getHealth());
        TestWorld.tick(50);
        // By tick 60 the player has lost 4.5 more health and the drowning has ended; by tick 90
        // health is unchanged, so damage stops with the timer.
        assertEquals(9.5F, player.getHealth());
        assertFalse(Drowning.isDrowning(player));
        TestWorld.tick(30);
        assertEquals(9.5F, player.getHealth());
    }

    @Test
    void onlyMagicalDrowningReachesWaterBreathers() {
        CathedralMinion fish = mob(true);
        // The three-argument apply has no effect on a mob that breathes underwater, while the same
        // call with true takes hold.
        Drowning.apply(fish, 60, 2.0F);
        assertFalse(Drowning.isDrowning(fish));
        Drowning.apply(fish, 60, 2.0F, true);
        assertTrue(Drowning.isDrowning(fish));
    }

    @Test
    void waterBreathingConduitPowerOrASirenPearlProtect() {
        CathedralMinion breather = mob(false), conduit = mob(false);
        breather.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 100, 0));
        Drowning.apply(breather, 60, 2.0F, true);
        // Water Breathing already active when apply runs stops the drowning from starting.
        assertFalse(Drowning.isDrowning(breather));

        Drowning.apply(conduit, 60, 2.0F, true);
        TestWorld.tick(1);
        assertTrue(Drowning.isDrowning(conduit));
        // Conduit Power gained after drowning has begun ends it within one tick, so protection is
        // also checked while drowning runs.
        conduit.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 100, 0));
        TestWorld.tick(1);
        assertFalse(Drowning.isDrowning(conduit));

        ServerPlayer player = TestWorld.player(level, pos, GameType.SURVIVAL);
        // The pearl sits in inventory slot 5, not in a hand, and still prevents drowning.
        player.getInventory().setItem(5, new ItemStack(ModItems.SIREN_PEARL, 1));
        Drowning.apply(player, 60, 2.0F, true);
        assertFalse(Drowning.isDrowning(player));
    }
}
