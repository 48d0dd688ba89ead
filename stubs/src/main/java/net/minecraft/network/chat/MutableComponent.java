// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (stubs/, see README).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> lang;

    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args, translatable);
        copy.siblings.addAll(siblings);
        copy.styles.addAll(styles);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate() : text);
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    private String translate() {
        String pattern = lang().get(text);
        if (pattern == null) {
            return text;
        }
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) {
                    return text;
                }
                replacement = args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
            } else {
                return text;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Text comes only from the mod's own en_us.json, read once and kept for the JVM, unlike
     * Minecraft, whose language files also translate vanilla keys; any other key shows as itself.
     */
    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            JsonElement json = StandInLauncher.readJson("assets/velvavik/lang/en_us.json");
            if (json != null) {
                json.getAsJsonObject().entrySet().forEach(entry -> lang.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return lang;
    }

    @Override
    public String toString() {
        return getString();
    }
}
