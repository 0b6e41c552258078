package me.dalvalia.marketplace;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

//starts the stand-in server in its own JVM, types the lines at its console and returns what it printed
public class Console {

    public static String run(String... lines) throws IOException, InterruptedException {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .redirectErrorStream(true).start();
        try(OutputStream in = server.getOutputStream()){
            in.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        server.waitFor();
        return out;
    }

    //a player name of its own, as balances outlive the run
    public static String newPlayer(){
        return "p" + UUID.randomUUID().toString().substring(0, 8);
    }
}
