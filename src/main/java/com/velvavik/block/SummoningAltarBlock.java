/*
 * Turns one of two key items into a themed boss fight, then leaves the altar spent. useItemOn
 * checks the key, the DORMANT flag and whether a living CathedralBoss is already nearby. It then
 * creates the boss type of the altar's theme, places it with findSpawnPos and prepares it as
 * normal or ominous before adding it to the world. Finally it takes the key from non-creative
 * players and sets DORMANT. useWithoutItem reports the altar's state and lets a sneaking creative
 * player clear DORMANT and KEYS_GIVEN, and animateTick shows particles only while the altar is
 * waiting for a key.
 */
package com.velvavik.block;

import com.velvavik.CathedralTheme;
import com.velvavik.boss.CathedralBoss;
import com.velvavik.registry.ModItems;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class SummoningAltarBlock extends Block {

	public static final MapCodec<SummoningAltarBlock> CODEC = simpleCodec(SummoningAltarBlock::new);
	/**
	 * The theme picks both the boss type that is summoned and the colour of the altar's messages.
	 */
	public static final EnumProperty<CathedralTheme> THEME = EnumProperty.create("theme", CathedralTheme.class);
	public static final BooleanProperty DORMANT = BooleanProperty.create("dormant");

	/**
	 * Each slot is a bit, taken by the key that fills it. 1 is yellow, 2 purple.
	 */
	public static final IntegerProperty KEYS_GIVEN = IntegerProperty.create("keys_given", 0, 3);

	/**
	 * Distance south of the altar where findSpawnPos starts looking for a place to stand the boss.
	 */
	public static final int BOSS_SPAWN_OFFSET = 8;

	public SummoningAltarBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A newly placed altar starts active, with no keys recorded.
		registerDefaultState(stateDefinition.any().setValue(THEME, CathedralTheme.CHERRY).setValue(DORMANT, false).setValue(KEYS_GIVEN, 0));
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(THEME, DORMANT, KEYS_GIVEN);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		boolean normal = stack.is(ModItems.CATHEDRAL_KEY);
		boolean ominous = stack.is(ModItems.OMINOUS_CATHEDRAL_KEY);
		// Any other item falls through to the empty-hand path, so useWithoutItem still explains
		// the altar's state.
		if (!normal && !ominous) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}

		// A spent altar takes no more keys.
		if (state.getValue(DORMANT)) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}

		// The client only reports success so the hand swings; every world change below happens on
		// the server.
		if (!(level instanceof ServerLevel server)) {
			return InteractionResult.SUCCESS;
		}

		CathedralTheme theme = state.getValue(THEME);

		if (bossNearby(server, pos)) {
			// One boss at a time.
			player.sendOverlayMessage(Component.translatable("message.velvavik.altar.busy").withStyle(theme.chatColor()));
			return InteractionResult.FAIL;
		}

		// If create returns null, the method returns before anything is consumed, so the altar
		// stays active.
		Mob boss = theme.bossType().create(server, EntitySpawnReason.TRIGGERED);
		if (boss == null) {
			return InteractionResult.FAIL;
		}

		BlockPos spawnPos = findSpawnPos(server, pos);
		// The boss is centred on the block. Yaw 180 faces north, back toward the altar, because
		// the spawn point lies to the south.
		boss.snapTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, 180.0F, 0.0F);
		boss.finalizeSpawn(server, server.getCurrentDifficultyAt(spawnPos), EntitySpawnReason.TRIGGERED, null);

		// Preparation runs before addFreshEntity, so the boss enters the world already set up as
		// normal or ominous.
		if (boss instanceof CathedralBoss cathedralBoss) {
			cathedralBoss.bossCore().prepare(server, spawnPos, ominous);
		}

		server.addFreshEntity(boss);

		if (!player.isCreative()) {
			stack.shrink(1);
		}

		// The altar stays spent until it is reset.
		level.setBlock(pos, state.setValue(DORMANT, true), Block.UPDATE_ALL);

		server.playSound(null, pos, SoundEvents.TRIAL_SPAWNER_OMINOUS_ACTIVATE, SoundSource.HOSTILE, 2.0F, 0.6F);
		server.playSound(null, spawnPos, SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 1.2F, 1.3F);
		server.sendParticles(ParticleTypes.TRIAL_OMEN, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, 60, 0.6, 0.8, 0.6, 0.05);
		server.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, spawnPos.getX() + 0.5, spawnPos.getY() + 1.0, spawnPos.getZ() + 0.5, 120, 1.5, 2.0, 1.5, 0.05);

		Component summoned = Component.translatable(
				ominous ? "message.velvavik.altar.summoned_ominous" : "message.velvavik.altar.summoned",
				boss.getDisplayName()
		).withStyle(theme.chatColor());
		// The squared distance is compared with 64 squared, so players within 64 blocks of the
		// altar's centre get the message.
		for (ServerPlayer nearby : server.getPlayers(p -> p.distanceToSqr(pos.getCenter()) < 64.0 * 64.0)) {
			nearby.sendSystemMessage(summoned);
		}

		return InteractionResult.SUCCESS_SERVER;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		// Using it empty-handed explains the altar's state.
		if (state.getValue(DORMANT)) {
			// A sneaking creative player resets a spent altar.
			if (player.isCreative() && player.isShiftKeyDown()) {
				level.setBlock(pos, state.setValue(DORMANT, false).setValue(KEYS_GIVEN, 0), Block.UPDATE_ALL);
				player.sendOverlayMessage(Component.translatable("message.velvavik.altar.reset"));
			} else {
				player.sendOverlayMessage(Component.translatable("message.velvavik.altar.dormant"));
			}
		} else {
			player.sendOverlayMessage(Component.translatable("message.velvavik.altar.needs_key")
					.withStyle(state.getValue(THEME).chatColor()));
		}
		return InteractionResult.SUCCESS_SERVER;
	}

	private static boolean bossNearby(ServerLevel level, BlockPos pos) {
		// The altar's block box is grown by 48 on every side, giving a cube about 97 blocks wide.
		// Only a living CathedralBoss counts as busy.
		return !level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(48.0), e -> e instanceof CathedralBoss && e.isAlive()).isEmpty();
	}

	/**
	 * Checks heights from 3 below to 3 above the preferred point and returns the lowest one that
	 * has a solid block beneath and two air blocks for the boss to stand in. For an altar at y 64,
	 * it tries y 61 through 67 at 8 blocks south. If none of them fits, the boss spawns just above
	 * the altar.
	 */
	private static BlockPos findSpawnPos(ServerLevel level, BlockPos altar) {
		BlockPos preferred = altar.south(BOSS_SPAWN_OFFSET);
		for (int dy = -3; dy <= 3; dy++) {
			BlockPos candidate = preferred.above(dy);
			if (level.getBlockState(candidate.below()).isSolid() && level.getBlockState(candidate).isAir() && level.getBlockState(candidate.above()).isAir()) {
				return candidate;
			}
		}
		return altar.above();
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// Only an altar still waiting for a key gives off particles.
		if (!state.getValue(DORMANT) && random.nextInt(3) == 0) {
			level.addParticle(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS,
					pos.getX() + 0.2 + random.nextDouble() * 0.6,
					pos.getY() + 1.05,
					pos.getZ() + 0.2 + random.nextDouble() * 0.6,
					0.0, 0.03, 0.0
			);
		}
	}
}
