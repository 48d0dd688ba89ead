package com.velvavik.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Part-driven animation: every listed part is matched by name and posed according to
 * its kind. Parts whose kind has no animation still render, just static.
 */
public class PrototypeModel extends EntityModel<PrototypeRenderState> {

    private record Animated(ModelPart part, String kind, String side, int index, float phase) {}

    // e.g. arm_r2, body3, petal_v5 — optional side suffix, optional segment index
    private static final Pattern NAME =
            Pattern.compile("^([a-z]+?)(?:_([a-z]+?))?(\\d*)$");

    private final List<Animated> parts = new ArrayList<>();

    public PrototypeModel(ModelPart root, String[] paths) {
        super(root);
        for (String path : paths) {
            ModelPart part = root;
            String name = path;
            for (String segment : path.split("/")) {
                part = part.getChild(segment);
                name = segment;
            }
            Matcher m = NAME.matcher(name);
            String kind = name;
            String side = "";
            int index = 0;
            if (m.matches()) {
                kind = m.group(1);
                side = m.group(2) != null ? m.group(2) : "";
                index = m.group(3).isEmpty() ? 0 : Integer.parseInt(m.group(3));
            }
            // families that the suffix regex cannot split: synonyms rewritten, multi-word
            // names taken by prefix (order matters: most specific first)
            if (name.startsWith("head_bob")) kind = "headbob";
            else if (name.startsWith("spin")) kind = "spin";
            else if (name.startsWith("bob")) kind = "bob";
            else if (name.startsWith("moss") || name.startsWith("tent")) { kind = "wave"; index = Math.max(1, index); }
            else if (name.startsWith("petal")) kind = "petal";
            else if (name.startsWith("branch")) kind = "branch";
            else if (name.startsWith("canopy")) kind = "canopy";
            else if (name.startsWith("claw") || name.startsWith("crown")
                    || name.startsWith("root") || name.startsWith("thorn")) kind = "twig";
            float phase = (name.hashCode() & 1023) / 160f; // de-sync per part
            parts.add(new Animated(part, kind, side, index, phase));
        }
    }

    @Override
    public void setupAnim(PrototypeRenderState s) {
        super.setupAnim(s);
        float age = s.ageInTicks;
        float swing = s.walkAnimationPos;
        float amount = Math.min(1f, s.walkAnimationSpeed);
        float striking = Mth.sin(s.attackAnim * Mth.PI); // 0→1→0 across the swing
        // melee cycle: a 35% wind-up coiling back, then a fast forward slam
        float shaped = s.attackAnim < 0.35f
                ? Mth.sin(s.attackAnim / 0.35f * Mth.HALF_PI)
                : Mth.cos((s.attackAnim - 0.35f) / 0.65f * Mth.HALF_PI);
        float swipe = s.attackAnim < 0.35f ? -shaped * 0.6f : (1f - shaped) * 1.8f - 0.6f;
        if (s.attackAnim <= 0f) swipe = 0f;
        float gait = Mth.cos(swing * 0.6662f) * amount;
        float breath = Mth.sin(age * 0.08f);

        for (Animated a : parts) {
            ModelPart p = a.part;
            switch (a.kind) {
                case "head" -> {
                    // most of the vanilla head turn, with a slight idle nod and a recoil on the strike
                    p.yRot += s.yRot * Mth.DEG_TO_RAD * 0.85f;
                    p.xRot += s.xRot * Mth.DEG_TO_RAD * 0.85f + Mth.sin(age * 0.05f) * 0.03f - striking * 0.15f;
                }
                case "headbob" -> {
                    // floating heads: unconstrained gaze with a slow bob
                    p.yRot += s.yRot * Mth.DEG_TO_RAD;
                    p.xRot += s.xRot * Mth.DEG_TO_RAD;
                    p.y += Mth.sin(age * 0.1f) * 1.2f;
                }
                case "face" -> {
                    // faceplates follow the gaze at a damped fraction
                    p.yRot += s.yRot * Mth.DEG_TO_RAD * 0.25f;
                    p.xRot += s.xRot * Mth.DEG_TO_RAD * 0.15f;
                }
                case "jaw" -> p.xRot += 0.06f + striking * 0.75f + (Mth.sin(age * 0.09f) + 1f) * 0.04f; // melee telegraph + a hostile gape
                case "arm" -> {
                    float sideway = a.side.startsWith("r") ? 1f : -1f;
                    p.xRot += (a.side.startsWith("r") ? -gait : gait) * 0.6f - (a.side.startsWith("r") ? swipe : swipe * 0.55f);
                    p.zRot += sideway * (0.05f * Mth.sin(age * 0.07f + a.phase) + striking * 0.12f);
                }
                case "fore" -> p.xRot += -0.15f - striking * 0.65f + Mth.sin(age * 0.07f + a.phase) * 0.06f; // forearm tucks as the swing closes
                case "leg" -> {
                    float sign = legSign(a.side);
                    p.xRot += gait * sign * 0.9f;
                    // quadrupeds (two side letters) sway their hips with the gait
                    if (a.side.length() == 2) {
                        p.zRot += Mth.sin(swing * 0.6662f + (sign > 0 ? 0f : Mth.PI)) * 0.12f * amount;
                    }
                }
                case "shin" -> p.xRot += Math.max(0f, -gait * legSign(a.side)) * 0.9f; // knee flexes while its leg swings forward
                case "body" -> {
                    p.y += Math.abs(Mth.sin(swing * 0.6662f * 2f)) * amount * -0.6f + breath * 0.15f;
                    p.zRot += Mth.sin(swing * 0.6662f) * 0.04f * amount;
                }
                case "torso" -> {
                    // heavy torso breathes, bobs with the steps and leans into the strike
                    p.xScale += breath * 0.02f;
                    p.zScale += breath * 0.02f;
                    p.xRot += striking * 0.22f + amount * 0.08f;
                    p.zRot += Mth.sin(swing * 0.6662f) * 0.05f * amount;
                    p.y += Math.abs(Mth.sin(swing * 0.6662f)) * amount * -0.8f;
                }
                case "hover" -> {
                    p.y += Mth.sin(age * 0.07f) * 1.4f;
                    p.xRot += amount * 0.12f + striking * 0.15f;
                }
                // appendages ripple along their segment index
                case "tail", "bolt", "wave" -> {
                    float amp = a.kind.equals("wave") ? 0.07f : (0.18f + 0.12f * amount);
                    p.yRot += Mth.sin(age * 0.12f - a.index * 0.7f + a.phase) * amp;
                    p.xRot += Mth.sin(age * 0.09f - a.index * 0.6f + a.phase) * amp * 0.5f;
                    p.zRot += a.kind.equals("wave") ? Mth.sin(age * 0.07f + a.index + a.phase) * 0.06f : 0f;
                }
                case "bob" -> p.y += Mth.sin(age * 0.1f + a.phase) * 1.2f;
                case "spin" -> p.yRot += age * 0.08f;
                case "wing" -> {
                    // slow flap with a dip on impact
                    float sign = a.side.startsWith("r") ? 1f : -1f;
                    p.zRot += sign * (0.28f * Mth.sin(age * 0.18f) + striking * 0.3f);
                    p.yRot += Mth.cos(age * 0.18f) * 0.08f;
                }
                case "petal", "twig", "branch", "canopy" -> {
                    float sway;
                    if (a.kind.equals("canopy")) {
                        // the crown drifts quieter than the limbs
                        p.zRot += Mth.sin(age * 0.04f + a.phase) * 0.035f;
                        p.xRot += Mth.cos(age * 0.05f + a.phase) * 0.03f;
                        break;
                    }
                    if (a.kind.equals("branch")) {
                        // the large boughs drift slowly and recoil only slightly on the strike
                        p.zRot += Mth.sin(age * 0.05f + a.phase) * 0.07f;
                        p.xRot += Mth.cos(age * 0.045f + a.phase) * 0.05f - striking * 0.1f;
                        break;
                    }
                    float open = a.kind.equals("petal") ? striking * 0.55f : striking * 0.25f;
                    sway = a.kind.equals("petal")
                            ? Mth.sin(age * 0.1f + a.index * 0.9f) * 0.07f
                            : Mth.sin(age * 0.08f + a.phase) * 0.06f;
                    p.xRot += sway - open;
                }
                case "horn", "rod", "crest" -> p.zRot += Mth.sin(age * 0.3f + a.phase) * 0.015f; // faint quiver
                default -> { }
            }
        }
    }

    /** Gait phase of a leg by its side letters: 1 for r, fr, bl, ml, otherwise -1. */
    private static float legSign(String side) {
        return switch (side) {
            case "r", "fr", "bl", "ml" -> 1f;
            default -> -1f; // l, fl, br, mr
        };
    }
}
