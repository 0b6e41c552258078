// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GOLD('6'), GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code){
        this.code = code;
    }

    @Override
    public String toString(){
        return "\u00a7" + code;
    }
}
