/*
 * Tests that survival players cannot break blocks of a cathedral placed under the mod's namespace
 * until its summoned boss dies, while creative players can. A second test places the same cherry
 * CathedralStructure under a vanilla-namespace id and expects no protection. The only difference
 * between the two placements is the id, so sealing depends on that id. cathedral places the
 * structure at the test area's chunk and returns the summoning altar found in that chunk's middle
 * column.
 */
package com.velvavik.world;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.VelvaVik;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class StructureProtectionTest {

    @Test
    void cathedralSealedUntilItsBossFalls() {
        ServerLevel level = TestWorld.overworld();
        BlockPos altar = cathedral(level, VelvaVik.id("cherry_dojo"));
        // Two players stand two and three blocks north of the altar.
        ServerPlayer survival = TestWorld.player(level, altar.offset(0, 0, -2), GameType.SURVIVAL);
        ServerPlayer creative = TestWorld.player(level, altar.offset(0, 0, -3), GameType.CREATIVE);
        BlockPos floor = altar.offset(2, -1, 0);
        assertFalse(survival.breakBlock(floor));
        assertEquals("This place is sealed until its boss falls.", TestWorld.said(survival));
        // The creative break turns this floor block to air, so the survival break after the boss
        // falls targets the mirrored block at x -2 instead.
        assertTrue(creative.breakBlock(floor));
        assertTrue(level.getBlockState(floor).isAir());

        survival.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CATHEDRAL_KEY));
        survival.useItemOn(altar, InteractionHand.MAIN_HAND);
        // get(0) throws if summoning failed to spawn a PrototypeBoss within 10 blocks of the
        // altar.
        PrototypeBoss boss = level.getEntitiesOfClass(PrototypeBoss.class, new AABB(altar).inflate(10)).get(0);
        // This block is 12 blocks east of the altar at y 63; the message below says it is refused
        // because the arena is sealed while the boss lives.
        BlockPos outside = new BlockPos(altar.getX() + 12, 63, altar.getZ());
        assertFalse(survival.breakBlock(outside));
        // endsWith allows other text before the arena message in what the player was told.
        assertTrue(TestWorld.said(survival).endsWith("The arena is sealed while the boss lives."));

        // 10000 generic-kill damage makes sure the boss dies in one hit.
        boss.hurtServer(level, level.damageSources().genericKill(), 10000);
        assertFalse(boss.isAlive());
        assertTrue(survival.breakBlock(altar.offset(-2, -1, 0)), "liberated");
        assertTrue(survival.breakBlock(outside));
    }

    @Test
    void otherStructuresAreNotSealed() {
        ServerLevel level = TestWorld.overworld();
        BlockPos altar = cathedral(level, Identifier.withDefaultNamespace("cherry_dojo"));
        // Under the minecraft namespace, survival breaking of the same floor block succeeds at
        // once.
        assertTrue(TestWorld.player(level, altar, GameType.SURVIVAL).breakBlock(altar.offset(2, -1, 0)));
    }

    private static BlockPos cathedral(ServerLevel level, Identifier id) {
        ChunkPos chunk = new ChunkPos(TestWorld.area(level));
        assertTrue(level.placeStructure(ResourceKey.create(Registries.STRUCTURE, id),
                new CathedralStructure(new Structure.StructureSettings(), CathedralTheme.CHERRY), chunk,
                ChunkGenerator.overworld()).isValid());
        // Scans the middle column from y 60 through y 79 and returns the first summoning altar
        // found.
        for (int y = 60; y < 80; y++) {
            BlockPos pos = new BlockPos(chunk.getMiddleBlockX(), y, chunk.getMiddleBlockZ());
            if (level.getBlockState(pos).is(ModBlocks.SUMMONING_ALTAR)) {
                return pos;
            }
        }
        // fail always throws, and its generic return type lets it stand as the return value.
        return fail("no altar");
    }
}
