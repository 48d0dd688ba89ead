// Stand-in for Minecraft's net.minecraft.world.InteractionResult (stubs/, see README).
package net.minecraft.world;

/**
 * An enum here; vanilla's is a sealed interface.
 */
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, FAIL, PASS, TRY_WITH_EMPTY_HAND
}
