package com.velvavik.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/** Runs tasks a number of server ticks later, at the end of the server tick. */
public final class ServerScheduler {
    private static final List<Task> TASKS = new ArrayList<>();
    private static long tick;

    private ServerScheduler() {
    }

    private record Task(long due, Runnable action) {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tick++;
            List<Task> due = new ArrayList<>();
            Iterator<Task> iterator = TASKS.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                if (task.due() <= tick) {
                    iterator.remove();
                    due.add(task);
                }
            }
            // Tasks scheduled by these go into TASKS for a later tick.
            for (Task task : due) {
                task.action().run();
            }
        });
    }

    /** Runs {@code task} {@code delayTicks} ticks from now; 0 runs it at the end of the next tick. */
    public static void schedule(int delayTicks, Runnable task) {
        TASKS.add(new Task(tick + Math.max(1, delayTicks), task));
    }

    public static long currentTick() {
        return tick;
    }
}
