// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (stubs/, see README).
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar and the players it is shown to (each player also lists it in {@code bossBars}). */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.bossBars.add(this);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    public void removeAllPlayers() {
        for (ServerPlayer player : List.copyOf(players)) {
            removePlayer(player);
        }
    }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableCollection(players);
    }
}
