// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (stubs/, see README).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

/**
 * Attributes (from FabricDefaultAttributeRegistry), health within max health, effects that run down, equipment, air,
 * and the damage path: ALLOW_DAMAGE, health taken, AFTER_DAMAGE, then at zero AFTER_DEATH and the entity loot drop.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    private boolean fallFlying;
    private int swingTime = -1;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = FabricDefaultAttributeRegistry.get(type);
        if (supplier == null) {
            supplier = (type == EntityType.PLAYER ? Player.createAttributes() : createLivingAttributes()).build();
        }
        supplier.baseValues().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.JUMP_STRENGTH)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || !(level() instanceof ServerLevel server)) {
            return;
        }
        Iterator<MobEffectInstance> running = effects.values().iterator();
        while (running.hasNext()) {
            if (!running.next().tick()) {
                running.remove();
            }
        }
        boolean eyeInWater = level().getBlockState(BlockPos.containing(getEyePosition())).is(Blocks.WATER);
        if (eyeInWater && !canBreatheUnderwater() && !hasEffect(MobEffects.WATER_BREATHING)) {
            setAirSupply(getAirSupply() - 1);
            if (getAirSupply() <= -20) {
                setAirSupply(0);
                hurtServer(server, damageSources().drown(), 2.0F);
            }
        } else if (getAirSupply() < getMaxAirSupply()) {
            setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
        }
        if (isFullyFrozen() && tickCount % 40 == 0) {
            hurtServer(server, damageSources().freeze(), 1.0F);
        }
        if (swingTime >= 0 && ++swingTime >= 6) {
            swingTime = -1;
        }
        if (health > getMaxHealth()) {
            health = getMaxHealth();
        }
    }

    // --- damage and death ---

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || isDeadOrDying()) {
            return false;
        }
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // The full amount comes off health: no armor, Resistance, absorption or hurt cooldown, all
        // of which Minecraft applies before this.
        setHealth(getHealth() - amount);
        playVoice(level, getHurtSound(source));
        // Passes amount as both the base and the taken damage, and false for blocked, since
        // nothing here reduces or blocks it.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** AFTER_DEATH, then (not for players) the drop of {@code entities/<type path>} as unowned items and removal. */
    public void die(DamageSource source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (!(level() instanceof ServerLevel server) || this instanceof Player) {
            return;
        }
        playVoice(server, getDeathSound());
        // Only the origin goes into the loot params; Minecraft's also passes this entity, the
        // damage source and the attacker, and drops experience.
        LootParams params = new LootParams.Builder(server).withParameter(LootContextParams.ORIGIN, position())
                .create(LootContextParamSets.ENTITY);
        for (ItemStack stack : server.getServer().reloadableRegistries().getLootTable(getType().getDefaultLootTable())
                .getRandomItems(params)) {
            server.addFreshEntity(new ItemEntity(server, getX(), getY(), getZ(), stack));
        }
        remove(RemovalReason.KILLED);
    }

    private void playVoice(ServerLevel level, @Nullable SoundEvent sound) {
        if (sound != null) {
            level.playSound(null, blockPosition(), sound, this instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE,
                    getSoundVolume(), getVoicePitch());
        }
    }

    protected @Nullable SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected @Nullable SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    // --- health and attributes ---

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !isDeadOrDying();
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    /** The attribute's value, or its default when the entity lacks it. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A missing attribute falls back to its default here; Minecraft's throws for an attribute
        // the entity lacks.
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** Kept when new, of a higher amplifier, or as strong and lasting longer (infinite counts as longest). */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // source is ignored and nothing refuses the effect; Minecraft's checks canBeAffected
        // first.
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier() || effect.getAmplifier() == old.getAmplifier()
                && (old.isInfiniteDuration() || !effect.isInfiniteDuration() && effect.getDuration() <= old.getDuration()))) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    // --- equipment, swinging, gliding ---

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void swing(InteractionHand hand) {
        // hand is ignored and a swing always lasts six ticks; Minecraft's length changes with
        // Haste and Mining Fatigue, and it broadcasts the animation.
        swingTime = 0;
    }

    public float getAttackAnim(float partialTick) {
        return swingTime < 0 ? 0.0F : swingTime / 6.0F;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    // --- movement and senses ---

    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    @Override
    public boolean isInvisible() {
        return hasEffect(MobEffects.INVISIBILITY);
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    /** Target of the mod's LivingEntityVisibilityMixin (not run here). */
    public double getVisibilityPercent(@Nullable Entity lookingEntity) {
        // Fixed 1.0 here; Minecraft's lowers it for sneaking, invisibility and a matching mob head
        // worn.
        return 1.0;
    }

    public Brain<?> getBrain() {
        return brain;
    }

    public boolean hasLineOfSight(Entity target) {
        // No distance cap here; Minecraft's returns false beyond 128 blocks before casting the
        // ray.
        return target.level() == level() && level().clip(new ClipContext(getEyePosition(), target.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    /** Drops to the first solid block below (x, y, z) and moves there if the feet and head are free; else stays. */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        // broadcast is ignored; Minecraft's sends the teleport particles to clients when it is
        // true.
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > -64 && !level().getBlockState(pos.below()).isSolid()) {
            pos = pos.below();
        }
        if (pos.getY() <= -64 || level().getBlockState(pos).isSolid() || level().getBlockState(pos.above()).isSolid()) {
            return false;
        }
        teleportTo(x, pos.getY(), z);
        return true;
    }

    // --- save and load: health, permanent attribute modifiers, effects ---

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        List<String> modifiers = new ArrayList<>();
        attributes.forEach((attribute, instance) -> {
            for (AttributeModifier modifier : instance.getPermanentModifiers()) {
                modifiers.add(attribute.unwrapKey().orElseThrow().identifier() + " " + modifier.id() + " "
                        + modifier.amount() + " " + modifier.operation());
            }
        });
        // Modifiers and effects are stored as joined strings, not as Minecraft's attributes and
        // active_effects lists.
        output.putString("Modifiers", String.join(";", modifiers));
        List<String> running = new ArrayList<>();
        for (MobEffectInstance effect : effects.values()) {
            running.add(effect.getEffect().unwrapKey().orElseThrow().identifier() + " " + effect.getDuration() + " "
                    + effect.getAmplifier());
        }
        output.putString("Effects", String.join(";", running));
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        Map<Identifier, AttributeInstance> byId = new HashMap<>();
        attributes.forEach((attribute, instance) -> byId.put(attribute.unwrapKey().orElseThrow().identifier(), instance));
        for (String entry : input.getStringOr("Modifiers", "").split(";")) {
            String[] part = entry.split(" ");
            AttributeInstance instance = byId.get(Identifier.parse(part[0]));
            if (part.length == 4 && instance != null) {
                instance.addOrReplacePermanentModifier(new AttributeModifier(Identifier.parse(part[1]),
                        Double.parseDouble(part[2]), AttributeModifier.Operation.valueOf(part[3])));
            }
        }
        for (String entry : input.getStringOr("Effects", "").split(";")) {
            String[] part = entry.split(" ");
            if (part.length == 3) {
                Holder<MobEffect> effect = MobEffects.byId(Identifier.parse(part[0]));
                effects.put(effect, new MobEffectInstance(effect, Integer.parseInt(part[1]), Integer.parseInt(part[2])));
            }
        }
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
