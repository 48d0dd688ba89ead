/*
 * Checks that the mod is wired into the game at start-up. One test starts a separate JVM through
 * the launcher and reads its log. The other two start the host in this JVM through TestWorld, then
 * inspect the built-in registries and the Fabric event listener lists. The helpers sounds and
 * hooked turn name lists into assertions, so a missing registration or listener fails with the
 * name that was expected. Entities are only created here to read their properties and are never
 * added to the level.
 */
package com.velvavik;

import static com.velvavik.CathedralTheme.*;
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
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class StartTest {

    @Test
    void startCommandRunsTheModAndLogsReadyLine() throws Exception {
        // The child classpath joins, with the platform path separator, the code-source location of
        // one class from each needed jar or directory: the launcher, the mod, Gson, the SLF4J API
        // and the simple logger binding, which is looked up by name.
        String cp = Stream.of(StandInLauncher.class, VelvaVik.class, Gson.class, LoggerFactory.class,
                        Class.forName("org.slf4j.simple.SimpleLogger"))
                .map(c -> c.getProtectionDomain().getCodeSource().getLocation().getPath())
                .collect(Collectors.joining(File.pathSeparator));
        // The child runs with the java binary of the current Java home and the argument 5. Stderr
        // is merged into stdout so that the one stream read below holds all of its output.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                StandInLauncher.class.getName(), "5").redirectErrorStream(true).start();
        // Reading to the end of the stream before waitFor keeps the child from blocking on a full
        // pipe. The captured text is the failure message of every assertion below, so a failing
        // run shows its log.
        String out = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), out);
        // The ready line is matched word for word, counts included, so changing either count or
        // the wording breaks this test.
        assertTrue(out.contains("13 jefes y 13 reliquias listos."), out);
        // The overworld line must report the same 5 that was passed as the argument.
        assertTrue(out.contains("minecraft:overworld: 5 ticks"), out);
    }

    @Test
    void modStartRegistersAndHooksEverything() throws Exception {
        // The level is needed only so that boss and minion types can be created below.
        ServerLevel level = TestWorld.overworld();
        // Each listed block must have an item under the same id whose block is that very block
        // instance.
        for (String name : List.of("summoning_altar", "trial_seal", "seal_core", "celestial_altar", "celestial_pedestal")) {
            assertSame(BuiltInRegistries.BLOCK.getValue(id(name)), ((BlockItem) BuiltInRegistries.ITEM.getValue(id(name))).getBlock());
        }
        // The space-separated names are split and each one is looked up as an item id, with the
        // name as the failure message.
        for (String name : ("cathedral_key ominous_cathedral_key blossom_ring penumbra_eye frost_core living_venom_vial"
                + " crimson_heart thunder_scepter echo_amulet siren_pearl dragon_scale void_crown spirit_lantern love_locket"
                + " celestial_fragment_echo celestial_fragment_flame celestial_fragment_ender celestial_fragment_dawn seraph_wings").split(" ")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(name)), name);
        }
        for (CathedralTheme theme : values()) {
            var type = BuiltInRegistries.ENTITY_TYPE.getValue(id(theme.bossId()));
            assertSame(theme.bossType(), type);
            // The COMMAND spawn reason creates the boss without adding it to the level, which is
            // enough to read its theme, class and max health.
            PrototypeBoss boss = (PrototypeBoss) type.create(level, EntitySpawnReason.COMMAND);
            assertSame(theme, boss.theme());
            // Exactly MAGMA, SOUL and SERAPH must create a FlyingPrototypeBoss and every other
            // theme must not, so adding or dropping a flying theme means editing this list.
            assertEquals(List.of(MAGMA, SOUL, SERAPH).contains(theme), boss instanceof FlyingPrototypeBoss, theme.id());
            assertTrue(boss.getMaxHealth() >= 300, theme.id());
            // The sounds helper appends each suffix to the prefix. For a boss id b this checks
            // entity.b.ambient, .hurt, .death and .enrage. The next call checks music.boss_ plus
            // the theme id, both on its own (the empty suffix) and with _fury.
            sounds("entity." + theme.bossId(), ".ambient", ".hurt", ".death", ".enrage");
            sounds("music.boss_" + theme.id(), "", "_fury");
        }
        for (MinionKind kind : MinionKind.values()) {
            var type = BuiltInRegistries.ENTITY_TYPE.getValue(id(kind.id()));
            assertSame(ModEntities.minion(kind), type);
            // Each minion kind must create an entity whose kind, max health and fire immunity come
            // from that kind. Fire immunity must hold exactly when the kind's theme is a nether
            // theme.
            CathedralMinion minion = (CathedralMinion) type.create(level, EntitySpawnReason.COMMAND);
            assertSame(kind, minion.kind());
            assertEquals(kind.health(), minion.getMaxHealth(), kind.id());
            assertEquals(kind.theme().nether(), minion.fireImmune(), kind.id());
            sounds("entity." + kind.id(), ".ambient", ".hurt", ".death");
        }
        // Here the prefix is only "entity." and each path carries its own entity name, so one call
        // covers sounds under several different names.
        sounds("entity.", "coral_siren.greet", "coral_siren.farewell", "love_empress.greet", "love_empress.farewell",
                "seraph.greet", "seraph.farewell", "kiss_angel.kiss");
        // Each pair holds a static field and the registry entry under the matching id.
        for (Object[] pair : new Object[][] {{ModBlocks.SEAL_CORE_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("seal_core"))},
                {ModStructures.CATHEDRAL, BuiltInRegistries.STRUCTURE_TYPE.getValue(id("cathedral"))},
                {ModStructures.CELESTIAL, BuiltInRegistries.STRUCTURE_TYPE.getValue(id("celestial_sanctum"))},
                {ModStructures.CATHEDRAL_PIECE, BuiltInRegistries.STRUCTURE_PIECE.getValue(id("cathedral"))},
                {ModStructures.CELESTIAL_PIECE, BuiltInRegistries.STRUCTURE_PIECE.getValue(id("celestial"))},
                {ModStructures.CITY_ADJACENT, BuiltInRegistries.STRUCTURE_PLACEMENT.getValue(id("city_adjacent"))}}) {
            // The null check guards the field, because two nulls would otherwise pass assertSame.
            assertNotNull(pair[0]);
            assertSame(pair[0], pair[1]);
        }

        // Listener classes are matched by simple name, so each string must equal a mod class name
        // exactly. Other listeners on the same event are allowed, and the order does not matter.
        hooked(ServerTickEvents.END_SERVER_TICK, "ServerScheduler", "Drowning");
        hooked(ServerTickEvents.END_LEVEL_TICK, "ArtifactPassives");
        hooked(ServerEntityEvents.ENTITY_LOAD, "KeyLimiter");
        hooked(ServerLivingEntityEvents.ALLOW_DAMAGE, "ArtifactEvents", "BossEvents", "SeraphRules");
        hooked(ServerLivingEntityEvents.AFTER_DAMAGE, "ArtifactEvents");
        hooked(ServerLivingEntityEvents.AFTER_DEATH, "BossEvents");
        hooked(PlayerBlockBreakEvents.BEFORE, "BossEvents", "StructureProtection");
    }

    @Test
    void clientStartRegistersModelsRenderersAndHooks() throws Exception {
        TestWorld.overworld();
        // The names are every boss id followed by every minion id. Each needs a model layer named
        // "main" under that id and a renderer keyed by the entity type registered under it.
        Stream.concat(Stream.of(values()).map(CathedralTheme::bossId), Stream.of(MinionKind.values()).map(MinionKind::id))
                .forEach(name -> {
                    assertTrue(ModelLayerRegistry.providers().containsKey(new ModelLayerLocation(id(name), "main")), name);
                    assertTrue(EntityRendererRegistry.providers().containsKey(BuiltInRegistries.ENTITY_TYPE.getValue(id(name))), name);
                });
        hooked(ClientTickEvents.END_CLIENT_TICK, "BossMusic", "SeraphWingsBoost");
    }

    private static void sounds(String prefix, String... paths) {
        for (String path : paths) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id(prefix + path)), prefix + path);
        }
    }

    /** Each named mod class has a lambda listening to {@code event}. */
    private static void hooked(Event<?> event, String... classes) throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if Event declares no field named listeners.
        // setAccessible is needed to read it if it is not public.
        Field listeners = Event.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Each listener's class name is cut to the part after the last dot and before the first
        // $$. For example, com.velvavik.boss.BossEvents$$Lambda becomes BossEvents. All listed
        // names must be among the results.
        assertTrue(((List<?>) listeners.get(event)).stream().map(l -> l.getClass().getName().replaceAll("\\$\\$.*|.*\\.", ""))
                .toList().containsAll(List.of(classes)), List.of(classes).toString());
    }
}
