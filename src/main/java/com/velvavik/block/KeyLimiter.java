package com.velvavik.block;

import com.velvavik.VelvaVik;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModItems;
import com.velvavik.util.ServerScheduler;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Limits the unowned cathedral keys that appear near an active summoning altar
 * to one per slot. Keys beyond that are replaced by cathedral treasure.
 */
public final class KeyLimiter {

	private KeyLimiter() {
	}

	private static final String CHECKED_TAG = "velvavik.key_checked";

	public static void register() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			// Tagged items are skipped, so each key is judged once even when its chunk reloads.
			// Treasure spawned below carries the tag too, so a key in the loot is left alone.
			if (!(entity instanceof ItemEntity item) || item.entityTags().contains(CHECKED_TAG)) {
				return;
			}

			ItemStack stack = item.getItem();
			boolean normal = stack.is(ModItems.CATHEDRAL_KEY);
			boolean ominous = stack.is(ModItems.OMINOUS_CATHEDRAL_KEY);
			if (!normal && !ominous) {
				return;
			}

			// Claimed keys are somebody's, not the ground's. Do not touch.
			if (item.getOwner() != null) {
				return;
			}
			// The tag is added only after the owner check, so owned keys are looked at again on
			// every load. A key with no altar nearby, or with a dormant one, is never rechecked.
			item.addTag(CHECKED_TAG);

			BlockPos altar = findAltar(level, item.blockPosition());
			if (altar == null) {
				return;
			}

			BlockState state = level.getBlockState(altar);
			if (state.getValue(SummoningAltarBlock.DORMANT)) {
				return;
			}

			// KEYS_GIVEN is a bit set of YELLOW (1) and PURPLE (2), so 0 means none given and 3
			// means both.
			int given = state.getValue(SummoningAltarBlock.KEYS_GIVEN);
			// Which slot this would fill. Zero means both are taken — then it
			// is a duplicate and turns into treasure.
			int slot = 0;
			// An ominous key prefers the purple slot.
			if (ominous && (given & PURPLE) == 0) {
				slot = PURPLE;
			} else if ((given & YELLOW) == 0) {
				slot = YELLOW;
			} else if ((given & PURPLE) == 0) {
				slot = PURPLE;
			}

			if (slot != 0) {
				level.setBlock(altar, state.setValue(SummoningAltarBlock.KEYS_GIVEN, given | slot), Block.UPDATE_CLIENTS);
				// The stack becomes a single key of the slot's kind. A stack of several shrinks to
				// one, and a normal key that fills the purple slot turns ominous.
				item.setItem(new ItemStack(slot == YELLOW ? ModItems.CATHEDRAL_KEY : ModItems.OMINOUS_CATHEDRAL_KEY, 1));
				return;
			}

			Vec3 pos = item.position();
			Vec3 velocity = item.getDeltaMovement();
			// Position and velocity are read before discard. The treasure appears one tick later
			// where the key was, moving the same way.
			item.discard();
			ServerScheduler.schedule(1, () -> spawnTreasure(level, pos, velocity, ominous));
		});
	}

	private static final int SEARCH_XZ = 30;
	private static final int YELLOW = 1;
	private static final int PURPLE = 2;

	@Nullable
	private static BlockPos findAltar(ServerLevel level, BlockPos from) {
		// Roomy on the ground. If a dropped key ever needs to find its altar
		// from a different floor, this is where to look.
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// Scans up to 7 × 61 × 61 = 26,047 positions and returns the first altar in dy, dx, dz
		// order, not the nearest. Positions in unloaded chunks are skipped.
		for (int dy = -2; dy <= 4; dy++) {
			for (int dx = -SEARCH_XZ; dx <= SEARCH_XZ; dx++) {
				for (int dz = -SEARCH_XZ; dz <= SEARCH_XZ; dz++) {
					pos.set(from.getX() + dx, from.getY() + dy, from.getZ() + dz);
					if (level.isLoaded(pos) && level.getBlockState(pos).is(ModBlocks.SUMMONING_ALTAR)) {
						return pos.immutable();
					}
				}
			}
		}
		return null;
	}

	private static void spawnTreasure(ServerLevel level, Vec3 pos, Vec3 velocity, boolean ominous) {
		// For an ominous key this resolves to "spawners/ominous_cathedral_treasure".
		ResourceKey<LootTable> table = ResourceKey.create(Registries.LOOT_TABLE, VelvaVik.id(
				"spawners/" + (ominous ? "ominous_" : "") + "cathedral_treasure"));
		LootTable loot = level.getServer().reloadableRegistries().getLootTable(table);

		LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, pos).create(LootContextParamSets.CHEST);

		for (ItemStack drop : loot.getRandomItems(params)) {
			ItemEntity item = new ItemEntity(level, pos.x, pos.y, pos.z, drop);
			item.setDeltaMovement(velocity);
			item.addTag(CHECKED_TAG);
			level.addFreshEntity(item);
		}
	}
}
