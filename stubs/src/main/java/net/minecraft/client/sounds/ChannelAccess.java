// Stand-in for Minecraft's net.minecraft.client.sounds.ChannelAccess (stubs/, see README).
package net.minecraft.client.sounds;

import java.util.function.Consumer;

import com.mojang.blaze3d.audio.Channel;

public class ChannelAccess {
    public static class ChannelHandle {
        private final Channel channel;

        public ChannelHandle(Channel channel) {
            this.channel = channel;
        }

        /**
         * Runs at once, not on the sound thread.
         */
        public void execute(Consumer<Channel> action) {
            action.accept(channel);
        }
    }
}
