// Stand-in for Minecraft's net.minecraft.world.level.Level (stubs/, see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jspecify.annotations.Nullable;

/**
 * A level of the host: a sparse block map (air where nothing is set), block entities, an entity list,
 * and a record of the particles and sounds the game would show or play.
 */
public abstract class Level implements LevelHeightAccessor, AttachmentTarget {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<String> recorded = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path));
    }

    protected static long key(BlockPos pos) {
        return ((long) pos.getX() & 0x3FFFFFF) << 38 | ((long) pos.getZ() & 0x3FFFFFF) << 12 | (pos.getY() & 0xFFF);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Every level here acts as the server side.
     */
    public boolean isClientSide() {
        return false;
    }

    /**
     * A fixed build range of -64 to 319 for every dimension, where Minecraft takes it from the
     * dimension type.
     */
    @Override
    public int getMinY() {
        return -64;
    }

    @Override
    public int getMaxY() {
        return 319;
    }

    /**
     * Every position counts as loaded; there are no chunks to load.
     */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Sets the block; a block entity is made for an entity block, and dropped when the block changes. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // flags are ignored and a y outside the build height is not refused; no neighbour, shape
        // or client updates follow a change.
        long key = key(pos);
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        BlockEntity blockEntity = blockEntities.get(key);
        if (blockEntity != null && !old.is(state.getBlock())) {
            blockEntities.remove(key);
            blockEntity = null;
        }
        if (blockEntity == null && state.getBlock() instanceof EntityBlock entityBlock) {
            blockEntity = entityBlock.newBlockEntity(pos.immutable(), state);
            if (blockEntity != null) {
                blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    /** The y above the highest block the heightmap counts in the column, or the bottom. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(pos.set(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinY();
    }

    /** Steps the ray through the block grid; the first solid block is hit on the face the ray enters. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = (int) Math.floor(from.x);
        int y = (int) Math.floor(from.y);
        int z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double maxX = stepX == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 : x) - from.x) / dx;
        double maxY = stepY == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 : y) - from.y) / dy;
        double maxZ = stepZ == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 : z) - from.z) / dz;
        double t = 0.0;
        Direction face = null;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (getBlockState(pos).isSolid()) {
                Vec3 location = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
                return new BlockHitResult(location, face == null ? Direction.UP : face, pos, face == null);
            }
            if (maxX <= maxY && maxX <= maxZ) {
                t = maxX;
                maxX += deltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (maxY <= maxZ) {
                t = maxY;
                maxY += deltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = maxZ;
                maxZ += deltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, face == null ? Direction.UP : face, BlockPos.containing(to));
    }

    /** True unless a solid state would overlap a live entity. */
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        // Any entity whose box meets the full block cube counts, item entities included; Minecraft
        // counts only entities that block building and tests the state's own shape.
        return !state.isSolid() || getEntities(null, new AABB(pos), e -> true).isEmpty();
    }

    /** Adds the entity and fires {@code ServerEntityEvents.ENTITY_LOAD} (see ServerLevel). */
    public boolean addFreshEntity(Entity entity) {
        // Always accepted, even a removed entity or one already present; Minecraft can refuse
        // both.
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // A new default instance for every position; Minecraft derives it from difficulty, day
        // time and time spent in the chunk.
        return new DifficultyInstance();
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // Only recorded: volume, pitch, category and source are dropped.
        record("sound %s %d %d %d", sound.location(), pos.getX(), pos.getY(), pos.getZ());
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // The particle's velocity is left out of the record.
        record("particle %s %.2f %.2f %.2f", particle.getType().id(), x, y, z);
    }

    protected void record(String format, Object... args) {
        recorded.add(String.format(Locale.ROOT, format, args));
    }

    /** The host's part: every particle and sound so far, e.g. {@code particle minecraft:flame 0.50 65.00 0.50 x3}. */
    public List<String> recorded() {
        return recorded;
    }
}
