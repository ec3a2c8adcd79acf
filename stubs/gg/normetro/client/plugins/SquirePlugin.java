// Stand-in for the game client: the task framework's plug-in, which runs its tasks by priority each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    private final List<Task> tasks = new ArrayList<>();

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    /** Builds the tasks through the injector, highest priority first, and registers those that ask for it. */
    @Override
    public void startUp() {
        Task.sleep(0);
        for (Class<?> type : tasks()) {
            tasks.add((Task) injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        eventBus.register(this);
        tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
        Squire.started(this);
        onStart();
    }

    @Override
    public void shutDown() {
        eventBus.unregister(this);
        tasks.forEach(eventBus::unregister);
        tasks.clear();
        onStop();
    }

    /** Runs the tasks in order, up to the first blocking one that acted. */
    @Subscribe
    private void runTasks(GameTick tick) {
        if (Task.skipTick()) {
            return;
        }
        for (Task task : List.copyOf(tasks)) {
            if (tasks.isEmpty() || task.run() && desc(task).blocking()) {
                return;
            }
        }
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
