// Stand-in for Minecraft's net.minecraft.world.entity.Entity (stubs/, see README).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Position, motion (applied each tick, no gravity or drag), fire, frozen and air ticks, tags, removal, save and load. */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    /**
     * A fresh random UUID for each instance that load never restores; Minecraft's writes the UUID
     * on save and reads it back.
     */
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    public boolean hurtMarked;
    public double fallDistance;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private int airSupply = 300;
    private @Nullable RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void tick() {
        tickCount++;
        setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
        onGround = level.getBlockState(BlockPos.containing(x, y - 0.01, z)).isSolid();
        if (remainingFireTicks > 0) {
            if (fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && level instanceof ServerLevel server) {
                    hurtServer(server, damageSources().onFire(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
        ticksFrozen = Math.max(0, ticksFrozen - 2);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return isRemoved() || fireImmune() && source.is(DamageTypeTags.IS_FIRE);
    }

    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        igniteForSeconds(8.0F);
        hurtServer(level, damageSources().lightningBolt(), 5.0F);
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Component getName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    // --- position and motion ---

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return BlockPos.containing(x, y - 0.5000001, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void snapTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
    }

    /** True while the block right under the feet is solid (worked out each tick). */
    public boolean onGround() {
        return onGround;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isInWater() {
        // Only the block at the feet counts, and only the water block itself; Minecraft's tracks
        // water fluid touching the bounding box, waterlogged blocks included.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvisible() {
        // Fixed false here; Minecraft's reads the invisible flag from synched data.
        return false;
    }

    /**
     * Fixed false, as this stub has no riding; Minecraft's is true while the entity has a vehicle.
     */
    public boolean isPassenger() {
        return false;
    }

    // --- size and looking ---

    public float getBbWidth() {
        return type.getDimensions().width();
    }

    public float getBbHeight() {
        return type.getDimensions().height();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    /**
     * partialTick is ignored; Minecraft's interpolates the rotation between ticks for values below
     * one.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // --- fire, freezing, air ---

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isFullyFrozen() {
        return ticksFrozen >= getTicksRequiredToFreeze();
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    // --- tags and removal ---

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    // --- save and load ---

    public void saveWithoutId(ValueOutput output) {
        // Layout differs from Minecraft's: position, motion and rotation go in separate fields,
        // not Pos, Motion and Rotation lists, tags are one comma-joined string, and no UUID is
        // written.
        output.putDouble("X", x);
        output.putDouble("Y", y);
        output.putDouble("Z", z);
        output.putDouble("MotionX", deltaMovement.x);
        output.putDouble("MotionY", deltaMovement.y);
        output.putDouble("MotionZ", deltaMovement.z);
        output.putFloat("YRot", yRot);
        output.putFloat("XRot", xRot);
        output.putInt("Fire", remainingFireTicks);
        output.putInt("Air", airSupply);
        output.putInt("TicksFrozen", ticksFrozen);
        output.putBoolean("NoGravity", noGravity);
        output.putString("Tags", String.join(",", tags));
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", 0.0), input.getDoubleOr("Y", 0.0), input.getDoubleOr("Z", 0.0));
        setDeltaMovement(input.getDoubleOr("MotionX", 0.0), input.getDoubleOr("MotionY", 0.0), input.getDoubleOr("MotionZ", 0.0));
        yRot = input.getFloatOr("YRot", 0.0F);
        xRot = input.getFloatOr("XRot", 0.0F);
        remainingFireTicks = input.getIntOr("Fire", 0);
        airSupply = input.getIntOr("Air", 300);
        ticksFrozen = input.getIntOr("TicksFrozen", 0);
        noGravity = input.getBooleanOr("NoGravity", false);
        tags.clear();
        for (String tag : input.getStringOr("Tags", "").split(",")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
