/*
 * Calls each ability pattern of each theme straight through BossAbilities.cast. The bosses come
 * from BossFightTest.boss without being added to the level. The test checks that a survival player
 * 3 blocks north is hit, and that a player 40 blocks south is never hit by any pattern.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class BossAbilitiesTest {

    private static final List<Holder<MobEffect>> EFFECTS = List.of(MobEffects.POISON, MobEffects.DARKNESS,
            MobEffects.LEVITATION, MobEffects.SLOWNESS, MobEffects.WEAKNESS, MobEffects.WITHER);

    /**
     * A player counts as hit after losing health from a full 20 or gaining any effect in EFFECTS.
     */
    private static boolean touched(ServerPlayer p) {
        return p.getHealth() < 20.0F || EFFECTS.stream().anyMatch(p::hasEffect);
    }

    /** Bosses not added to the level, so only the cast pattern acts (no timer, flight or melee of their own). */
    @Test
    void everyPatternOfEveryThemeReachesPlayersInRangeOnly() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        ServerPlayer far = TestWorld.player(level, c.offset(0, 0, 40), GameType.SURVIVAL);
        for (CathedralTheme theme : CathedralTheme.values()) {
            // The first six themes by ordinal have two patterns each, and the rest have four.
            for (int i = 0; i < (theme.ordinal() < 6 ? 2 : 4); i++) {
                PrototypeBoss boss = BossFightTest.boss(level, c, theme, false);
                // A new player for each pattern, so earlier damage or effects don't carry over to
                // the next check.
                ServerPlayer p = TestWorld.player(level, c.offset(0, 0, -3), GameType.SURVIVAL);
                boss.setTarget(p);
                BossAbilities.cast(boss.bossCore(), level, p, i);
                // 48 ticks give the cast time to land.
                TestWorld.tick(48);
                String id = theme.name() + i; // these only apply effects on a player standing still here
                // The four listed ids may pass with an effect alone instead of damage. Matching is
                // done by substring on the joined id list, such as "DEEP2".
                assertTrue(p.getHealth() < 20.0F || "SWAMP0 CRIMSON1 DEEP2 DEEP3".contains(id) && touched(p), id);
                p.discard();
                boss.discard();
            }
        }
        assertFalse(touched(far));
        BossFightTest.clear(level, c);
    }
}
