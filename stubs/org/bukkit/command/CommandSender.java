// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

    private final Server server;
    private final String name;

    public CommandSender(Server server, String name){
        this.server = server;
        this.name = name;
    }

    public Server getServer(){
        return server;
    }

    public String getName(){
        return name;
    }

    public void sendMessage(String message){
        System.out.println("[" + name + "] " + message);
    }
}
