package com.velvavik;

import static com.velvavik.VelvaVik.id;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.velvavik.boss.FlyingPrototypeBoss;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModStructures;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;

class StartTest {

    @Test
    void startCommandRunsTheModAndLogsReadyLine() throws Exception {
        String cp = Stream.of(StandInLauncher.class, VelvaVik.class, Gson.class, LoggerFactory.class, Mixin.class,
                        Class.forName("org.slf4j.simple.SimpleLogger"))
                .map(c -> c.getProtectionDomain().getCodeSource().getLocation().getPath())
                .collect(Collectors.joining(File.pathSeparator));
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                StandInLauncher.class.getName(), "5").redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), out);
        assertTrue(out.contains("Biome Trial Cathedrals: 12 catedrales, el Santuario Celestial, 13 jefes y 13 reliquias listos."), out);
        assertTrue(out.contains("minecraft:overworld: 5 ticks"), out);
    }

    @Test
    void modStartRegistersAndHooksEverything() throws Exception {
        ServerLevel level = TestWorld.overworld();
        for (String name : List.of("summoning_altar", "trial_seal", "seal_core", "celestial_altar", "celestial_pedestal")) {
            Block block = BuiltInRegistries.BLOCK.getValue(id(name));
            assertNotNull(block, name);
            assertSame(BuiltInRegistries.ITEM.getValue(id(name)), block.asItem(), name);
        }
        assertSame(ModBlocks.SEAL_CORE_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("seal_core")));
        for (String name : ("cathedral_key ominous_cathedral_key blossom_ring penumbra_eye frost_core living_venom_vial"
                + " crimson_heart thunder_scepter echo_amulet siren_pearl dragon_scale void_crown spirit_lantern love_locket"
                + " celestial_fragment_echo celestial_fragment_flame celestial_fragment_ender celestial_fragment_dawn seraph_wings").split(" ")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(name)), name);
        }
        for (CathedralTheme theme : CathedralTheme.values()) {
            var type = BuiltInRegistries.ENTITY_TYPE.getValue(id(theme.bossId()));
            assertSame(theme.bossType(), type);
            assertNotNull(FabricDefaultAttributeRegistry.get(type));
            Mob boss = (Mob) type.create(level, EntitySpawnReason.COMMAND);
            assertSame(theme, ((PrototypeBoss) boss).theme());
            assertEquals(theme == CathedralTheme.MAGMA || theme == CathedralTheme.SOUL || theme == CathedralTheme.SERAPH,
                    boss instanceof FlyingPrototypeBoss, theme.id());
            assertTrue(boss.getMaxHealth() >= 300, theme.id());
            for (String sound : List.of("entity." + theme.bossId() + ".ambient", "entity." + theme.bossId() + ".hurt",
                    "entity." + theme.bossId() + ".death", "entity." + theme.bossId() + ".enrage",
                    "music.boss_" + theme.id(), "music.boss_" + theme.id() + "_fury")) {
                assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id(sound)), sound);
            }
        }
        for (MinionKind kind : MinionKind.values()) {
            var type = BuiltInRegistries.ENTITY_TYPE.getValue(id(kind.id()));
            assertSame(ModEntities.minion(kind), type);
            CathedralMinion minion = (CathedralMinion) type.create(level, EntitySpawnReason.COMMAND);
            assertSame(kind, minion.kind());
            assertEquals(kind.health(), minion.getMaxHealth(), kind.id());
            assertEquals(kind.theme().nether(), minion.fireImmune(), kind.id());
            for (String voice : List.of(".ambient", ".hurt", ".death")) {
                assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id("entity." + kind.id() + voice)), kind.id());
            }
        }
        for (String sound : List.of("coral_siren.greet", "coral_siren.farewell", "love_empress.greet",
                "love_empress.farewell", "seraph.greet", "seraph.farewell", "kiss_angel.kiss")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id("entity." + sound)), sound);
        }
        assertSame(ModStructures.CATHEDRAL, BuiltInRegistries.STRUCTURE_TYPE.getValue(id("cathedral")));
        assertSame(ModStructures.CELESTIAL, BuiltInRegistries.STRUCTURE_TYPE.getValue(id("celestial_sanctum")));
        assertSame(ModStructures.CATHEDRAL_PIECE, BuiltInRegistries.STRUCTURE_PIECE.getValue(id("cathedral")));
        assertSame(ModStructures.CELESTIAL_PIECE, BuiltInRegistries.STRUCTURE_PIECE.getValue(id("celestial")));
        assertSame(ModStructures.CITY_ADJACENT, BuiltInRegistries.STRUCTURE_PLACEMENT.getValue(id("city_adjacent")));
        assertNotNull(ModStructures.CATHEDRAL_PIECE);

        assertTrue(hooks(ServerTickEvents.END_SERVER_TICK).containsAll(Set.of("ServerScheduler", "Drowning")));
        assertTrue(hooks(ServerTickEvents.END_LEVEL_TICK).contains("ArtifactPassives"));
        assertTrue(hooks(ServerEntityEvents.ENTITY_LOAD).contains("KeyLimiter"));
        assertTrue(hooks(ServerLivingEntityEvents.ALLOW_DAMAGE).containsAll(Set.of("ArtifactEvents", "BossEvents", "SeraphRules")));
        assertTrue(hooks(ServerLivingEntityEvents.AFTER_DAMAGE).contains("ArtifactEvents"));
        assertTrue(hooks(ServerLivingEntityEvents.AFTER_DEATH).contains("BossEvents"));
        assertTrue(hooks(PlayerBlockBreakEvents.BEFORE).containsAll(Set.of("BossEvents", "StructureProtection")));
    }

    @Test
    void clientStartRegistersModelsRenderersAndHooks() throws Exception {
        TestWorld.overworld();
        Stream.concat(Stream.of(CathedralTheme.values()).map(CathedralTheme::bossId), Stream.of(MinionKind.values()).map(MinionKind::id))
                .forEach(name -> {
                    assertTrue(ModelLayerRegistry.providers().containsKey(new ModelLayerLocation(id(name), "main")), name);
                    assertTrue(EntityRendererRegistry.providers().containsKey(BuiltInRegistries.ENTITY_TYPE.getValue(id(name))), name);
                });
        assertTrue(hooks(ClientTickEvents.END_CLIENT_TICK).containsAll(Set.of("BossMusic", "SeraphWingsBoost")));
    }

    /** The simple names of the classes whose lambdas listen to {@code event}. */
    private static Set<String> hooks(Event<?> event) throws ReflectiveOperationException {
        Field listeners = Event.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(event)).stream()
                .map(l -> l.getClass().getName().replaceAll("\\$\\$.*|.*\\.", "")).collect(Collectors.toSet());
    }
}
