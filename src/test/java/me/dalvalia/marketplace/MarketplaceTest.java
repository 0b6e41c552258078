/*
 * Runs the plug-in end to end through Console.run, which starts org.bukkit.Server in a separate
 * JVM, types the given console lines and returns all it printed; each test then searches that
 * text. Balances stay in the MySQL database between runs, so each test uses player names that no
 * earlier run has used, and that database must be reachable. Messages are matched with their §
 * colour codes, as ChatColor prints them.
 */
package me.dalvalia.marketplace;

import static me.dalvalia.marketplace.Console.newPlayer;
import static me.dalvalia.marketplace.Console.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MarketplaceTest {

    /**
     * JUnit makes a new instance for each test method, so a and b are fresh names in every test
     * and start without a row.
     */
    String a = newPlayer();
    String b = newPlayer();

    @Test
    void startConnectsAndAJoiningPlayerGetsARow() throws Exception {
        String out = run("join " + a, a + " /balance");
        assertTrue(out.contains("Database is connected!"), out);
        assertTrue(out.contains("[" + a + "] §aYour Bal: $0"), out);
    }

    @Test
    void addMoney() throws Exception {
        String out = run("join " + a, "join " + b, a + " /addmoney " + b + " 50", b + " /balance");
        assertTrue(out.contains("[" + b + "] §aYour Bal: $50"), out);
    }

    @Test
    void removeMoney() throws Exception {
        String out = run("join " + a, "join " + b, a + " /addmoney " + b + " 50", a + " /removemoney " + b + " 20", b + " /balance");
        assertTrue(out.contains("[" + b + "] §aYour Bal: $30"), out);
    }

    @Test
    void addMoneyAndRemoveMoneyNeedANameAndAnAmount() throws Exception {
        String out = run("join " + a, a + " /addmoney " + a, a + " /removemoney");
        // Splitting gives one more piece than there are matches, so 3 pieces mean the message came
        // twice, once for each incomplete command.
        assertTrue(out.split("Please enter a player name and amount").length == 3, out);
    }

    @Test
    void aNameThatIsNotOnlineIsRefused() throws Exception {
        String out = run("join " + a, a + " /addmoney " + a + " 50", a + " /addmoney zed 5", a + " /removemoney zed 5", a + " /giftmoney zed 5", a + " /balance");
        // Four pieces mean three refusals: the addmoney, removemoney and giftmoney lines that name
        // zed, who never joined.
        assertTrue(out.split("That player is not online!").length == 4, out);
        assertTrue(out.contains("[" + a + "] §aYour Bal: $50"), out);
    }

    @Test
    void giftMoneyNamedOrAnonymous() throws Exception {
        String out = run("join " + a, "join " + b, a + " /addmoney " + a + " 50",
                a + " /giftmoney " + b + " 10", a + " /giftmoney " + b + " 5 yes", a + " /balance", b + " /balance");
        assertTrue(out.contains("[" + b + "] §aYou've received $10 from " + a + "!!"), out);
        assertTrue(out.contains("[" + b + "] §aYou've received $5 from anonymous!!"), out);
        assertTrue(out.contains("[" + a + "] §aThe gift successfully reached the player!!"), out);
        // a had 50 and gave 10 and then 5, leaving 35, while b got 15.
        assertTrue(out.contains("[" + a + "] §aYour Bal: $35"), out);
        assertTrue(out.contains("[" + b + "] §aYour Bal: $15"), out);
    }

    @Test
    void giftMoneyRefusals() throws Exception {
        String out = run("join " + a, "join " + b, a + " /addmoney " + a + " 50",
                a + " /giftmoney " + b + " 51", a + " /giftmoney " + a + " 5", a + " /giftmoney " + b + " 0",
                a + " /giftmoney", a + " /giftmoney " + b + " 5 maybe", a + " /balance", b + " /balance");
        assertTrue(out.contains("You don't have the amount of money you are trying to gift!!!"), out);
        assertTrue(out.contains("Please enter a players name that is not your own!"), out);
        assertTrue(out.contains("Please enter an amount more than 0"), out);
        assertTrue(out.contains("Please enter a player name, the amount to gift"), out);
        assertTrue(out.contains("Please answer if you would like it anonymous or not [yes:no]"), out);
        assertFalse(out.contains("You've received"), out);
        // Every gift was refused, so a keeps its 50 and b still has 0.
        assertTrue(out.contains("[" + a + "] §aYour Bal: $50"), out);
        assertTrue(out.contains("[" + b + "] §aYour Bal: $0"), out);
    }

    @Test
    void balancesOutliveARestart() throws Exception {
        // This server exits before the next run starts, so the 7 read back can only come from the
        // database.
        run("join " + a, a + " /addmoney " + a + " 7");
        String out = run("join " + a, a + " /balance");
        assertTrue(out.contains("[" + a + "] §aYour Bal: $7"), out);
    }
}
