/*
 * Censors chat by replacing each word whose lowercase form is a key in the plugin's shared
 * blacklist with its mapped value; the Enabled setting only decides whether the speaker is also
 * warned.
 */
package com.gartetro.funantiswear;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener{

	private FunAntiSwear plugin;
	private Boolean enabled;
	private String playerMessage;
		
	public ChatListener(FunAntiSwear pl) {
		this.plugin = pl;
		
		// Read once here, so later config changes are not seen by this listener.
		this.enabled = plugin.getConfig().getBoolean("Enabled");
		this.playerMessage = plugin.getConfig().getString("Message");
		}
		
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		
		// Splits on whitespace and rejoins with single spaces, so runs of spaces or tabs collapse.
		String[] message = StringUtils.split(event.getMessage());
		List<String> newMessageList = new ArrayList<>(); 

			for(String element : message) {
				
				String toLowercase = element.toLowerCase();
				
				if(plugin.blacklist.containsKey(toLowercase)) {
					if(enabled) {
						event.getPlayer().sendMessage((this.playerMessage + " (" + element + ")").replaceAll("&", "§"));
					}
					
					newMessageList.add(plugin.blacklist.get(toLowercase).replaceAll("&", "§"));
				} else {
					newMessageList.add(element);
				}
			}
		String newMessage = StringUtils.join(newMessageList," ");
		
		event.setMessage(newMessage);
	}
}
