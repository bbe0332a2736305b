package com.gartetro.funantiswear;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Mutes are static and keyed by player name. The value is the mute start time in milliseconds.
 */
public class Mute {

    // Concurrent, as chat threads add and read mutes while the sweep removes them.
    private static ConcurrentHashMap<String, Long> mutedPlayers = new ConcurrentHashMap<String, Long>();
    private Player player;
    private Boolean checking = false;

    public static Boolean getIsRunning() {
        return isRunning;
    }

    private static Boolean isRunning = false;

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static ConcurrentHashMap<String, Long> getMutedPlayers() {
        return mutedPlayers;
    }

    public static String getTimeLeft(String mutedPlayer) {
        // A mute that the sweep has just ended counts as no time left.
        long timeMuted = mutedPlayers.getOrDefault(mutedPlayer, getCurrentTime() - FunAntiSwear.muteTime);

        //Gets amount of time remaining
        long elapsedTime = getCurrentTime() - timeMuted;
        // Here muteTime is used as milliseconds. For example, 60000 minus 15500 elapsed leaves
        // 44500, which shows as "00:44". Whole hours are dropped from the minutes.
        long timeLeft = FunAntiSwear.muteTime - elapsedTime;
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft)), TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft)));
    }

    //Adds a player to mute list with real time
    public static void addToMutes(String playerToMute) {
        // Muting an already muted player restarts their timer.
        mutedPlayers.put(playerToMute, getCurrentTime());

    }

    //Runs repeatedly and checks to see if muted players should still be muted
    public static void checkMutes(FunAntiSwear pl) {
    // The first sweep runs after 20 ticks, then every 20 ticks, so a mute ends within a second of
    // its time.
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
        @Override
        public void run() {
            // The isRunning flag stops a new sweep from starting while one is in progress. Each sweep
            // makes one pass, so the server thread is not held until every mute ends.
            if (!getIsRunning()) {
                if (!mutedPlayers.isEmpty()) {
                    isRunning = true;
                    Iterator<String> iterator = mutedPlayers.keySet().iterator();
                    while (iterator.hasNext()) {
                        String player = iterator.next();
                        long elapsedTime = getCurrentTime() - mutedPlayers.get(player);
                        if (elapsedTime >= FunAntiSwear.muteTime) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException on the key set.
                            iterator.remove();
                            // Players who are offline get no unmute message, but their entry is
                            // still removed.
                            Player onlinePlayer = Bukkit.getPlayer(player);
                            if (onlinePlayer != null) {
                                onlinePlayer.sendMessage(ChatColor.GREEN + "You are no longer muted!");
                            }

                        }
                    }
                }
                isRunning = false;
            }
        }
    }, 20L, 20L);
    }
}
