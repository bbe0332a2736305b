// Stand-in (stubs/) for the Bukkit API: runs tasks on the server's own thread, in real time, with
// delays and periods in ticks of 1/20 s.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread serverThread = new Thread(task, "Server thread");
        serverThread.setDaemon(true);
        return serverThread;
    });
    private final AtomicInteger taskIds = new AtomicInteger();

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        thread.scheduleAtFixedRate(task, delay * 50L, period * 50L, TimeUnit.MILLISECONDS);
        return taskIds.incrementAndGet();
    }

    // Called by the server when it stops.
    public void cancelTasks() {
        thread.shutdownNow();
    }
}
