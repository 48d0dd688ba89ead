// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (stubs/, see README).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A table read from {@code data/<ns>/loot_table/<path>.json}: pools with rolls (a number or min/max), item and
 * empty entries with weights, {@code set_count} and {@code random_chance} (on pools and entries).
 */
public final class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());

    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /** The host's part: the table on the classpath, or EMPTY when there is none. */
    public static LootTable load(Identifier id) {
        JsonElement json = StandInLauncher.readJson("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
        if (json == null) {
            return EMPTY;
        }
        JsonObject table = json.getAsJsonObject();
        return new LootTable(table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray());
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (!passes(pool, random)) {
                continue;
            }
            // Bonus rolls are not read here; the game adds bonus_rolls scaled by the luck in the
            // params.
            int rolls = number(pool.get("rolls"), random);
            for (int i = 0; i < rolls; i++) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), random);
                // Only item entries give drops here; tag, nested table and composite entries give
                // nothing, unlike the game.
                if (entry != null && entry.get("type").getAsString().endsWith("item")) {
                    Item item = item(Identifier.parse(entry.get("name").getAsString()));
                    // The pool's count multiplies the entry's here; the game applies pool
                    // functions after entry functions, so a later set_count replaces the count.
                    int count = count(entry, random) * count(pool, random);
                    if (item != null && count > 0) {
                        // Stacks are kept whole here, while the game splits any stack above the
                        // item's maximum stack size.
                        drops.add(new ItemStack(item, count));
                    }
                }
            }
        }
        return drops;
    }

    /** A registered item; a vanilla id not yet registered gets a plain item (the game has every vanilla item). */
    private static Item item(Identifier id) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null && id.getNamespace().equals("minecraft")) {
            item = Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        }
        return item;
    }

    /** One entry by weight among those whose conditions pass, or null. */
    private static JsonObject pick(JsonArray entries, RandomSource random) {
        List<JsonObject> passing = new ArrayList<>();
        int total = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (passes(entry, random)) {
                passing.add(entry);
                total += weight(entry);
            }
        }
        if (total <= 0) {
            return null;
        }
        // Weights are used as written; the game also adds quality times luck to each weight.
        int roll = random.nextInt(total);
        for (JsonObject entry : passing) {
            roll -= weight(entry);
            if (roll < 0) {
                return entry;
            }
        }
        return null;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static boolean passes(JsonObject json, RandomSource random) {
        if (json.has("conditions")) {
            for (JsonElement element : json.getAsJsonArray("conditions")) {
                JsonObject condition = element.getAsJsonObject();
                // Only random_chance can fail here; every other condition passes, while the game
                // checks each.
                if (condition.get("condition").getAsString().endsWith("random_chance")
                        && random.nextFloat() >= condition.get("chance").getAsFloat()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The count of the last {@code set_count} function, 1 without one. */
    private static int count(JsonObject json, RandomSource random) {
        int count = 1;
        if (json.has("functions")) {
            for (JsonElement element : json.getAsJsonArray("functions")) {
                JsonObject function = element.getAsJsonObject();
                if (function.get("function").getAsString().endsWith("set_count")) {
                    count = number(function.get("count"), random);
                }
            }
        }
        return count;
    }

    /** A constant, or a uniform {@code {min, max}}. */
    private static int number(JsonElement json, RandomSource random) {
        if (json == null) {
            return 1;
        }
        // Only constant and uniform forms are read; the game's other number providers, such as
        // binomial, are not.
        if (json.isJsonPrimitive()) {
            return (int) json.getAsFloat();
        }
        JsonObject range = json.getAsJsonObject();
        if (range.has("value")) {
            return (int) range.get("value").getAsFloat();
        }
        int min = (int) range.get("min").getAsFloat();
        int max = (int) range.get("max").getAsFloat();
        return min + random.nextInt(max - min + 1);
    }
}
