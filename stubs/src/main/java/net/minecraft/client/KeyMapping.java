// Stand-in for Minecraft's net.minecraft.client.KeyMapping (stubs/, see README): a key a test presses.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
