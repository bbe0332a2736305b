package com.gartetro.funantiswear;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Replaces blacklisted words in chat and can mute the sender; muted players cannot chat until
 * their mute expires.
 */
public class ChatListener implements Listener {

    /**
     * Config values are read once in the constructor, so config changes reach chat only through a
     * new listener.
     */
    private FunAntiSwear plugin;
    private Boolean enabled;
    private String playerMessage;
    private boolean muting;
    private String muteMessage;
    private String timeRemaining;

    public ChatListener(FunAntiSwear pl){
        plugin = pl;

        enabled = plugin.getConfig().getBoolean("Enable Message");
        playerMessage = plugin.getConfig().getString("Message");

        muting = plugin.getConfig().getBoolean("Enable Mutes");
        muteMessage = plugin.getConfig().getString("Mute Message");
        timeRemaining = plugin.getConfig().getString("Time Remaining");
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event){
        // This splits on whitespace and the words are rejoined with single spaces, so runs of
        // spaces collapse; an empty message becomes an empty string.
        String[] message = StringUtils.split(event.getMessage());
        List<String> newMessageList = new ArrayList<>();
        Boolean mutePlayer = false;

        //If they are not muted
        if (!Mute.getMutedPlayers().containsKey(event.getPlayer().getName())) {
        //Loop through each word
        for (String element : message) {
            //If the word is in the blacklist do stuff
            if (plugin.blacklist.containsKey(element.toLowerCase())) {
                // Lookups use the lowercased word, so matching ignores case. This relies on
                // Commands storing keys in lowercase. With both options on, %word% in the message
                // is filled in.
                if (enabled && muting) {
                    //Let player know word is not allowed, with the word put into the message
                    event.getPlayer().sendMessage(playerMessage.replaceAll("&", "§").replace("%word%", element));
                    //Let player know they are muted for an amount of time
                    event.getPlayer().sendMessage(muteMessage.replaceAll("&", "§"));
                    //Add player to the mute list
                    mutePlayer = true;
                    //Replace the word with a replacement
                    newMessageList.add(plugin.blacklist.get(element.toLowerCase()).replaceAll("&", "§"));
                } else if (enabled) {
                    //Let player know word is not allowed, with the word appended to the message
                    event.getPlayer().sendMessage((playerMessage + " (" + element + ")").replaceAll("&", "§"));
                    //Replace the word with a replacement
                    newMessageList.add(plugin.blacklist.get(element.toLowerCase()).replaceAll("&", "§"));
                } else if (muting) {
                    // This is only a flag; the mute is recorded once after the loop, however many
                    // words matched.
                    mutePlayer = true;
                    //Let player know they are muted for an amount of time
                    event.getPlayer().sendMessage(muteMessage.replaceAll("&", "§"));
                    //Replace the word with a replacement
                    newMessageList.add(plugin.blacklist.get(element.toLowerCase()).replaceAll("&", "§"));
                } else {
                    newMessageList.add(plugin.blacklist.get(element.toLowerCase()).replaceAll("&", "§"));
                }
            }
            //Else keep the word as it is
            else {
                newMessageList.add(element);
            }
        }

                //Convert new list to a string and set as new message
                String newMessage = StringUtils.join(newMessageList, " ");
                //Change player chat message
                event.setMessage(newMessage);

                //If mutePlayer is true then add player to the mute list
                if (mutePlayer) {
                    // The message that caused the mute is still sent with its replacements; only
                    // later messages are blocked.
                    Mute.addToMutes(event.getPlayer().getName());
                }

            //If the player is muted
            } else {
                //Get the string remaining time
                String timeRemainingString = Mute.getTimeLeft(event.getPlayer().getName());
                // %time% becomes the mm:ss text from Mute.getTimeLeft, and & becomes § for colour
                // codes.
                event.getPlayer().sendMessage(timeRemaining.replaceAll("&", "§").replaceAll("%time%", timeRemainingString));
                // Cancelling keeps a muted player's message from reaching anyone.
                event.setCancelled(true);
            }
    }

}
