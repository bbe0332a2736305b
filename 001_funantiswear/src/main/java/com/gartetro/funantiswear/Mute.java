package com.gartetro.funantiswear;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Mutes are static and keyed by player name. The value is the mute start time in milliseconds.
 */
public class Mute {

    private static HashMap<String, Long> mutedPlayers = new HashMap<String, Long>();
    private Player player;
    private Boolean checking = false;

    public static Boolean getIsRunning() {
        return isRunning;
    }

    private static Boolean isRunning = false;

    public static long getCurrentTime() {
        long time;
        time = System.currentTimeMillis();
        return time;
    }

    public static HashMap<String, Long> getMutedPlayers() {
        return mutedPlayers;
    }

    public static String getTimeLeft(String mutedPlayer) {
        // Callers must pass a muted name; a missing key unboxes null and throws.
        long timeMuted = mutedPlayers.get(mutedPlayer);

        //Gets amount of time remaining
        long elapsedTime = getCurrentTime() - timeMuted;
        // Here muteTime is used as milliseconds. For example, 60000 minus 15500 elapsed leaves
        // 44500, which shows as "00:44". Whole hours are dropped from the minutes.
        long timeLeft = FunAntiSwear.muteTime - elapsedTime;
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft)), TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft)));
        return hms;
    }

    //Adds a player to mute list with real time
    public static void addToMutes(String playerToMute) {
        // Muting an already muted player restarts their timer.
        mutedPlayers.put(playerToMute, getCurrentTime());

    }

    //Runs repeatedly and checks to see if muted players should still be muted
    public static void checkMutes(FunAntiSwear pl) {
    // The first sweep runs after 20 ticks, then repeats at the computed period.
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
        @Override
        public void run() {
            // The isRunning flag stops a new sweep from starting while one is in progress.
            if (!getIsRunning()) {
                while (!mutedPlayers.isEmpty()) {
                    isRunning = true;
                    Iterator<String> iterator = mutedPlayers.keySet().iterator();
                    while (iterator.hasNext()) {
                        String player = iterator.next();
                        long elapsedTime = (getCurrentTime()) - mutedPlayers.get(player);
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
                if (mutedPlayers.isEmpty()) {
                    isRunning = false;
                }
            }
        }
    }, 20L, (FunAntiSwear.muteTime / 1000L + 1L) * 20L);
    }
}
