// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (stubs/, see README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always reports success, whereas Minecraft's addFreshEntity returns false when it refuses
        // the entity.
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<ServerPlayer> players() {
        return getPlayers(p -> true);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved() && predicate.test(player)) {
                found.add(player);
            }
        }
        return found;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Only the type, position and count are recorded: the spread dx, dy, dz and the speed are
        // ignored, and nothing is sent to players. The count comes back as the result, whereas
        // Minecraft returns how many players the particles were sent to.
        record("particle %s %.2f %.2f %.2f x%d", particle.getType().id(), x, y, z, count);
        return count;
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Every call adds a tick, even for a block already scheduled at that position; Minecraft
        // keeps only one pending tick per position and block.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** Due scheduled block ticks, block entity tickers, then each live entity's tick; removed entities leave. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.time() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), getRandom());
            }
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (getBlockEntity(pos) == blockEntity && state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, pos, state, blockEntity);
                }
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * The host's part, world generation as the game runs it for a structure in a chunk: findGenerationPoint,
     * the stub's pieces, the start recorded under {@code key}, then each piece post-processed into this level
     * chunk by chunk (every chunk the start's box touches, clipped to that chunk). Returns the start,
     * {@code StructureStart.INVALID_START} when the structure does not generate there.
     */
    public StructureStart placeStructure(ResourceKey<Structure> key, Structure structure, ChunkPos chunkPos, ChunkGenerator generator) {
        StructureStart start = structure.generate(new Structure.GenerationContext(server.registryAccess(), generator, new BiomeSource(),
                new RandomState(), new StructureTemplateManager(), 0L, chunkPos, this, structure.biomes()::contains));
        if (!start.isValid()) {
            return start;
        }
        structureManager.addStart(new Holder.Reference<>(key, structure), start);
        BoundingBox box = start.getBoundingBox();
        BlockPos pivot = new BlockPos((box.minX() + box.maxX()) / 2, box.minY(), (box.minZ() + box.maxZ()) / 2);
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                BoundingBox chunkBox = new BoundingBox(chunk.getMinBlockX(), getMinY(), chunk.getMinBlockZ(),
                        chunk.getMaxBlockX(), getMaxY(), chunk.getMaxBlockZ());
                RandomSource random = RandomSource.create(chunk.pack());
                for (StructurePiece piece : start.getPieces()) {
                    if (piece.getBoundingBox().intersects(chunkBox)) {
                        piece.postProcess(this, structureManager, generator, random, chunkBox, chunk, pivot);
                    }
                }
            }
        }
        return start;
    }

    private record ScheduledTick(BlockPos pos, Block block, long time) {
    }
}
