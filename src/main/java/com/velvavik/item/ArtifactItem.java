/*
 * Provides the shared use flow for themed artifacts: on the server it runs the subclass's activate
 * hook, and only when that returns true does it apply the cooldown and show a theme-coloured
 * overlay message. The client side returns SUCCESS without activating, and a stack already on
 * cooldown fails on both sides.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base class for cathedral artifacts. Activated on use, then put on cooldown, with theme-tinted feedback.
 */
public abstract class ArtifactItem extends Item {
	private final CathedralTheme theme;
	private final int cooldownTicks;

	protected ArtifactItem(CathedralTheme theme, int cooldownSeconds, Properties properties) {
		super(properties);
		this.theme = theme;
		// Stored in ticks at 20 per second, so a 25-second cooldown becomes 500 ticks.
		this.cooldownTicks = cooldownSeconds * 20;
	}

	public CathedralTheme theme() {
		return theme;
	}

	public int cooldownTicks() {
		return cooldownTicks;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player.getCooldowns().isOnCooldown(stack)) {
			return InteractionResult.FAIL;
		}
		if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResult.SUCCESS;
		}
		if (!activate(serverLevel, serverPlayer, stack)) {
			return InteractionResult.FAIL;
		}
		// The cooldown is applied only after activate succeeds, so an activation that returns
		// false can be tried again at once.
		player.getCooldowns().addCooldown(stack, cooldownTicks);
		// The message key is the item's description id plus ".activated", coloured with the
		// theme's chat colour.
		player.sendOverlayMessage(Component.translatable(getDescriptionId() + ".activated").withStyle(theme.chatColor()));
		return InteractionResult.SUCCESS_SERVER;
	}

	/** Applies the artifact's effect. Return whether the item should be put on cooldown. */
	protected abstract boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack);
}
