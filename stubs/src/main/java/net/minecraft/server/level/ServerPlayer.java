// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (stubs/, see README).
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** A player on the server, and the host's player actions as the game performs them. */
public class ServerPlayer extends Player {
    /** The boss bars this player is shown. */
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        getAbilities().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        getAbilities().mayfly = getAbilities().invulnerable;
        getAbilities().flying = mode == GameType.SPECTATOR || mode == GameType.CREATIVE && getAbilities().flying;
    }

    /** Right click with the item in {@code hand}: the item's {@code use} (a spectator does nothing). */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (isSpectator() || stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        return stack.getItem().use(level(), this, hand);
    }

    /**
     * Right click on the block at {@code pos} (top face): unless sneaking with an item in a hand, the state's
     * {@code useItemOn}, and on TRY_WITH_EMPTY_HAND in the main hand its {@code useWithoutItem}.
     */
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        if (isSpectator()) {
            return InteractionResult.PASS;
        }
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        BlockState state = level().getBlockState(pos);
        boolean bypass = isShiftKeyDown()
                && (!getItemInHand(InteractionHand.MAIN_HAND).isEmpty() || !getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        if (bypass) {
            return InteractionResult.PASS;
        }
        InteractionResult result = state.useItemOn(getItemInHand(hand), level(), this, hand, hit);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
            return state.useWithoutItem(level(), this, hit);
        }
        // The item's own useOn is never tried here; Minecraft calls it when the block's use does
        // not consume the click.
        return result;
    }

    /** Left click on an entity: hurts it with {@code playerAttack} for the attack damage attribute. */
    public boolean attack(Entity target) {
        if (isSpectator()) {
            return false;
        }
        swing(InteractionHand.MAIN_HAND);
        // Flat attribute damage here; Minecraft also scales it by attack cooldown and adds
        // critical and enchantment bonuses.
        return target.hurtServer(level(), damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Breaks the block at {@code pos} unless a PlayerBlockBreakEvents.BEFORE listener refuses; true when broken. */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        if (isSpectator() || state.isAir()
                || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level(), this, pos, state, level().getBlockEntity(pos))) {
            return false;
        }
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    /** Drops one item (or the whole stack) from the selected slot as an owned item entity. */
    public @Nullable ItemEntity drop(boolean entireStack) {
        ItemStack selected = getInventory().getSelectedItem();
        if (selected.isEmpty()) {
            return null;
        }
        ItemStack thrown = selected.split(entireStack ? selected.getCount() : 1);
        return drop(thrown, false);
    }
}
