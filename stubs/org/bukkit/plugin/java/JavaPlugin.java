// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {

    private static JavaPlugin loaded;
    private Server server;
    private File config;

    public static <T extends JavaPlugin> T getPlugin(Class<T> type){
        return type.cast(loaded);
    }

    //the host hands the plug-in its server and name before enabling it
    public void load(Server server, String name){
        loaded = this;
        this.server = server;
        this.config = new File("plugins/" + name, "config.yml");
    }

    public void onEnable(){
    }

    public void onDisable(){
    }

    public Server getServer(){
        return server;
    }

    public PluginCommand getCommand(String name){
        return server.getPluginCommand(name);
    }

    //writes the bundled config.yml out when plugins/NAME/config.yml is not there
    public void saveDefaultConfig(){
        if(!config.exists()){
            try(InputStream bundled = getClass().getResourceAsStream("/config.yml")){
                config.getParentFile().mkdirs();
                Files.copy(bundled, config.toPath());
            } catch (IOException e){
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig(){
        try(InputStream in = config.exists() ? new FileInputStream(config) : getClass().getResourceAsStream("/config.yml")){
            return new FileConfiguration(in);
        } catch (IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
