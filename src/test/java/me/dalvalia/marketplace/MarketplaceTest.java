package me.dalvalia.marketplace;

import static me.dalvalia.marketplace.Console.newPlayer;
import static me.dalvalia.marketplace.Console.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MarketplaceTest {

    @Test
    void startConnectsAndAJoiningPlayerGetsARow() throws Exception {
        String a = newPlayer();
        String out = run("join " + a, a + " /balance");
        assertTrue(out.contains("Database is connected!"), out);
        assertTrue(out.contains("[" + a + "] §aYour Bal: $0"), out);
    }
}
