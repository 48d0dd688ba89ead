// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams (stubs/, see README).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The host's tables need only the level (for its random); parameters are taken and not checked. */
public final class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            return this;
        }

        public LootParams create(String paramSet) {
            return new LootParams(level);
        }
    }
}
