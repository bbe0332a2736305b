package com.gartetro.funantiswear;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class FunAntiSwear extends JavaPlugin {

    // Bad word (lowercase) -> replacement, filled by /blacklist while the server runs.
    public HashMap<String, String> blacklist = new HashMap<>();
    // In milliseconds, as Mute compares it with differences of System.currentTimeMillis().
    public static long muteTime;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        //Mute Time is given in seconds
        muteTime = getConfig().getLong("Mute Time") * 1000L;
        getCommand("blacklist").setExecutor(new Commands(this));
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        Mute.checkMutes(this);
    }
}
