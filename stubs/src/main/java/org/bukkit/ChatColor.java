// Stand-in (stubs/) for the Bukkit API: the chat colours the plug-in uses, each giving its § code.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), BLUE('9'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
