// Stand-in for blaze3d's com.mojang.blaze3d.audio.Channel (stubs/, see README): plays nothing, keeps its state.
package com.mojang.blaze3d.audio;

public class Channel {
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public void unpause() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
