// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.command;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, CommandExecutor executor){
        super(name);
        this.usage = usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor){
        this.executor = executor;
    }

    //runs the command as the server does: usage line on false, error message on an exception
    public void execute(CommandSender sender, String label, String[] args){
        try{
            if(!executor.onCommand(sender, this, label, args)){
                sender.sendMessage(usage);
            }
        } catch (RuntimeException e){
            Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }
}
