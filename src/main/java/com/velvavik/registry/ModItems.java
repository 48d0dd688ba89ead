/*
 * Registers the mod's items: two keys, twelve themed artifacts, four celestial fragments and the
 * seraph wings. Each category has its own helper that builds a lore tooltip from translation keys
 * derived from the item name and sets stack size, rarity and components. Each helper then hands
 * off to register(), which attaches the registry id before constructing the item. The fields stay
 * null until register() runs, and artifacts() must only be called after that.
 */
package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.CathedralTheme;
import com.velvavik.item.BlossomRingItem;
import com.velvavik.item.CrimsonHeartItem;
import com.velvavik.item.DragonScaleItem;
import com.velvavik.item.EchoAmuletItem;
import com.velvavik.item.FrostCoreItem;
import com.velvavik.item.LivingVenomVialItem;
import com.velvavik.item.LoveLocketItem;
import com.velvavik.item.PenumbraEyeItem;
import com.velvavik.item.SirenPearlItem;
import com.velvavik.item.SpiritLanternItem;
import com.velvavik.item.ThunderScepterItem;
import com.velvavik.item.VoidCrownItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

public final class ModItems {

    public static Item BLOSSOM_RING;
    public static Item PENUMBRA_EYE;
    public static Item FROST_CORE;
    public static Item LIVING_VENOM_VIAL;
    public static Item CRIMSON_HEART;
    public static Item THUNDER_SCEPTER;
    public static Item ECHO_AMULET;
    public static Item SIREN_PEARL;
    public static Item DRAGON_SCALE;
    public static Item VOID_CROWN;
    public static Item SPIRIT_LANTERN;
    public static Item LOVE_LOCKET;
    public static Item FRAGMENT_ECHO, FRAGMENT_FLAME, FRAGMENT_ENDER, FRAGMENT_DAWN;
    public static Item SERAPH_WINGS;
    public static Item CATHEDRAL_KEY;
    public static Item OMINOUS_CATHEDRAL_KEY;

    private ModItems() {
    }

    public static void register() {
        CATHEDRAL_KEY = registerKey("cathedral_key", Rarity.RARE, ChatFormatting.GOLD);
        OMINOUS_CATHEDRAL_KEY = registerKey("ominous_cathedral_key", Rarity.EPIC, ChatFormatting.DARK_PURPLE);

        // Each artifact pairs a name with a CathedralTheme, which colors its first lore line, and
        // a constructor reference for its item class.
        BLOSSOM_RING = registerArtifact("blossom_ring", CathedralTheme.CHERRY, BlossomRingItem::new);
        PENUMBRA_EYE = registerArtifact("penumbra_eye", CathedralTheme.PALE, PenumbraEyeItem::new);
        FROST_CORE = registerArtifact("frost_core", CathedralTheme.ICE, FrostCoreItem::new);
        LIVING_VENOM_VIAL = registerArtifact("living_venom_vial", CathedralTheme.SWAMP, LivingVenomVialItem::new);
        CRIMSON_HEART = registerArtifact("crimson_heart", CathedralTheme.CRIMSON, CrimsonHeartItem::new);
        THUNDER_SCEPTER = registerArtifact("thunder_scepter", CathedralTheme.STORM, ThunderScepterItem::new);
        ECHO_AMULET = registerArtifact("echo_amulet", CathedralTheme.DEEP, EchoAmuletItem::new);
        SIREN_PEARL = registerArtifact("siren_pearl", CathedralTheme.OCEAN, SirenPearlItem::new);
        DRAGON_SCALE = registerArtifact("dragon_scale", CathedralTheme.MAGMA, DragonScaleItem::new);
        VOID_CROWN = registerArtifact("void_crown", CathedralTheme.ENDER, VoidCrownItem::new);
        SPIRIT_LANTERN = registerArtifact("spirit_lantern", CathedralTheme.SOUL, SpiritLanternItem::new);
        LOVE_LOCKET = registerArtifact("love_locket", CathedralTheme.LOVE, LoveLocketItem::new);

        FRAGMENT_ECHO = registerFragment("celestial_fragment_echo", ChatFormatting.DARK_AQUA);
        FRAGMENT_FLAME = registerFragment("celestial_fragment_flame", ChatFormatting.GOLD);
        FRAGMENT_ENDER = registerFragment("celestial_fragment_ender", ChatFormatting.DARK_PURPLE);
        FRAGMENT_DAWN = registerFragment("celestial_fragment_dawn", ChatFormatting.YELLOW);
        SERAPH_WINGS = registerWings();
    }

    /**
     * Fragments stack to 16, resist fire and always show the enchantment glint. Their lore is a
     * colored italic line from "item.velvavik.<name>.desc" plus a shared gray hint. For example,
     * "celestial_fragment_flame" shows "item.velvavik.celestial_fragment_flame.desc" in gold.
     */
    private static Item registerFragment(String name, ChatFormatting color) {
        String key = "item.velvavik." + name;
        ItemLore lore = new ItemLore(List.of(
                Component.translatable(key + ".desc").withStyle(color, ChatFormatting.ITALIC),
                Component.translatable("tooltip.velvavik.fragment_hint").withStyle(ChatFormatting.GRAY)
        ));
        return register(
                name,
                Item::new,
                new Item.Properties()
                        .stacksTo(16)
                        .rarity(Rarity.EPIC)
                        .fireResistant()
                        .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                        .component(DataComponents.LORE, lore)
        );
    }

    /**
     * The wings are a single-stack chest item that lets the wearer glide through the GLIDER
     * component. Their lore follows the artifact layout but uses the wings-specific active heading
     * and has no inventory hint.
     */
    private static Item registerWings() {
        String key = "item.velvavik.seraph_wings";
        ItemLore lore = new ItemLore(List.of(
                Component.translatable(key + ".type").withStyle(ChatFormatting.YELLOW, ChatFormatting.ITALIC),
                Component.translatable("tooltip.velvavik.passive").withStyle(ChatFormatting.GOLD),
                Component.translatable(key + ".passive").withStyle(ChatFormatting.GRAY),
                Component.translatable("tooltip.velvavik.wings_active").withStyle(ChatFormatting.GOLD),
                Component.translatable(key + ".active").withStyle(ChatFormatting.GRAY)
        ));
        // The asset key points at "seraph_wings" under EquipmentAssets.ROOT_ID, which is used to
        // render the wings when worn. setDamageOnHurt(false) keeps the wings from being damaged
        // when the wearer is hurt.
        Equippable equippable =
                Equippable.builder(EquipmentSlot.CHEST)
                        .setEquipSound(SoundEvents.ARMOR_EQUIP_ELYTRA)
                        .setAsset(ResourceKey.create(
                                EquipmentAssets.ROOT_ID,
                                VelvaVik.id("seraph_wings")))
                        .setDamageOnHurt(false)
                        .build();
        return register(
                "seraph_wings",
                Item::new,
                new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.EPIC)
                        .fireResistant()
                        .component(DataComponents.GLIDER, Unit.INSTANCE)
                        .component(DataComponents.EQUIPPABLE, equippable)
                        .component(DataComponents.LORE, lore)
        );
    }

    /**
     * Returns the twelve artifacts in theme order, which the creative tab also uses. List.of
     * rejects null elements, so calling this before register() throws a NullPointerException
     * rather than returning a partial list.
     */
    public static List<Item> artifacts() {
        return List.of(
                BLOSSOM_RING, PENUMBRA_EYE, FROST_CORE, LIVING_VENOM_VIAL,
                CRIMSON_HEART, THUNDER_SCEPTER, ECHO_AMULET, SIREN_PEARL,
                DRAGON_SCALE, VOID_CROWN, SPIRIT_LANTERN, LOVE_LOCKET
        );
    }

    /**
     * Builds six lore lines: a theme-colored italic type line, gold passive and active headings
     * each followed by a gray body, and a dark gray italic inventory hint. For "frost_core" the
     * keys are "item.velvavik.frost_core.type", ".passive" and ".active" on the same prefix.
     */
    private static Item registerArtifact(String name, CathedralTheme theme, Function<Item.Properties, Item> factory) {
        String key = "item.velvavik." + name;
        List<Component> lore = new ArrayList<>();
        lore.add(Component.translatable(key + ".type").withStyle(theme.chatColor(), ChatFormatting.ITALIC));
        lore.add(Component.translatable("tooltip.velvavik.passive").withStyle(ChatFormatting.GOLD));
        lore.add(Component.translatable(key + ".passive").withStyle(ChatFormatting.GRAY));
        lore.add(Component.translatable("tooltip.velvavik.active").withStyle(ChatFormatting.GOLD));
        lore.add(Component.translatable(key + ".active").withStyle(ChatFormatting.GRAY));
        lore.add(Component.translatable("tooltip.velvavik.inventory_hint")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        // Artifacts are unstackable, resist fire and always show the glint, whatever their
        // enchantments.
        Item.Properties properties = new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC)
                .fireResistant()
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                .component(DataComponents.LORE, new ItemLore(lore));

        return register(name, factory, properties);
    }

    /**
     * Keys stack to 16 and, unlike the other items, are not fire resistant and show no forced
     * glint. The caller chooses the rarity and the color of the description line.
     */
    private static Item registerKey(String name, Rarity rarity, ChatFormatting color) {
        String key = "item.velvavik." + name;
        ItemLore lore = new ItemLore(List.of(
                Component.translatable(key + ".desc").withStyle(color, ChatFormatting.ITALIC),
                Component.translatable(key + ".hint").withStyle(ChatFormatting.GRAY)
        ));
        return register(name, Item::new, new Item.Properties()
                .stacksTo(16)
                .rarity(rarity)
                .component(DataComponents.LORE, lore));
    }

    /**
     * The id is set on the properties before the factory runs, because the item reads its id from
     * them when constructed. The registered instance is returned.
     */
    public static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, VelvaVik.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
