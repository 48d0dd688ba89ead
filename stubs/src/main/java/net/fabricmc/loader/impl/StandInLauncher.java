// Stand-in for Fabric Loader and the game's start (stubs/, see README): the host's launcher.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.jspecify.annotations.Nullable;

/**
 * Starts the mod as Fabric Loader does: reads fabric.mod.json from the classpath, runs its "main" then its
 * "client" entrypoints, then creates the server (overworld, nether, end) and the client on the overworld.
 */
public final class StandInLauncher {
    private static MinecraftServer server;
    private static Minecraft client;

    private StandInLauncher() {
    }

    /** Starts once per JVM; later calls return the running server. */
    public static synchronized MinecraftServer start() {
        if (server == null) {
            JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
            for (Object main : entrypoints(entrypoints, "main")) {
                ((ModInitializer) main).onInitialize();
            }
            for (Object main : entrypoints(entrypoints, "client")) {
                ((ClientModInitializer) main).onInitializeClient();
            }
            server = new MinecraftServer();
            client = new Minecraft(server.overworld());
        }
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static Minecraft client() {
        return client;
    }

    /** n times: the server's tick, then the client's. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            client.tick();
        }
    }

    public static void main(String[] args) {
        start();
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        tick(ticks);
        for (ServerLevel level : server.getAllLevels()) {
            long particles = level.recorded().stream().filter(line -> line.startsWith("particle")).count();
            System.out.println(level.dimension().identifier() + ": " + ticks + " ticks, " + particles + " particles, "
                    + (level.recorded().size() - particles) + " sounds recorded");
        }
    }

    private static JsonObject readModJson() {
        JsonElement json = readJson("fabric.mod.json");
        if (json == null) {
            throw new IllegalStateException("fabric.mod.json is not on the classpath");
        }
        return json.getAsJsonObject();
    }

    /** The host's part: a JSON file from the classpath (the mod's data), or null when there is none. */
    public static @Nullable JsonElement readJson(String path) {
        InputStream in = StandInLauncher.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The entrypoint objects of one kind; each is a class name or {"value": class name}. */
    private static List<Object> entrypoints(JsonObject entrypoints, String kind) {
        List<Object> found = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) {
            return found;
        }
        for (JsonElement element : entrypoints.getAsJsonArray(kind)) {
            String name = element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString();
            try {
                found.add(Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return found;
    }
}
