// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (stubs/, see README).
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records each goal with its priority. */
public class GoalSelector {
    public final Map<Goal, Integer> goals = new LinkedHashMap<>();

    public void addGoal(int priority, Goal goal) {
        goals.put(goal, priority);
    }
}
