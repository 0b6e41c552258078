/*
 * Drives the /tradeinv command and its trading menu through console lines: offers, accept and
 * deny, clicks by raw slot, close, and show, which prints the menu and then the player's inventory
 * and cursor. Raw slots count the 45 menu slots first, so raw 45 is the player's inventory slot 0,
 * where a given item lands. The trade helper opens the menu for al and bo and gives al a diamond
 * and bo dirt before the extra lines of each test run.
 */
package me.dalvalia.marketplace.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.dalvalia.marketplace.Console;

import org.junit.jupiter.api.Test;

class tradeinvGUITest {

    //al offers, bo accepts: bo's wool is in slot 0, al's in slot 8; each is given a diamond and a dirt
    static String trade(String... lines) throws Exception {
        List<String> all = new ArrayList<>(List.of("join al", "join bo", "al /tradeinv bo", "bo /tradeinv accept", "al give diamond", "bo give dirt"));
        all.addAll(List.of(lines));
        return Console.run(all.toArray(new String[0]));
    }

    @Test
    void offer() throws Exception {
        String out = Console.run("join al", "join bo", "al /tradeinv bo");
        assertTrue(out.contains("[bo] §aYou have recieved a trade offer from al, type: §6/tradeinv [accept:deny]"), out);
        assertFalse(out.contains("[al]"), out);
    }

    @Test
    void acceptOpensTheMenuForBoth() throws Exception {
        String out = trade("al show", "bo show", "bo /tradeinv accept");
        assertTrue(out.contains("al's view: §2Trading Menu") && out.contains("bo's view: §2Trading Menu"), out);
        // Keeps only the text between al's title and al's inventory listing, so just the menu
        // slots are checked.
        String menu = out.split("al's view")[1].split("inventory")[0];
        assertTrue(menu.contains("menu 0: RED_WOOL x1 \"bo\"") && menu.contains("menu 8: RED_WOOL x1 \"al\"") && menu.contains("menu 4: OAK_SIGN"), menu);
        // These 18 slots are the two 3×3 areas, the left one starting at 10 and the right at 14,
        // each filled with panes at first.
        for(int slot : new int[]{10, 11, 12, 19, 20, 21, 28, 29, 30, 14, 15, 16, 23, 24, 25, 32, 33, 34}){
            assertTrue(menu.contains("menu " + slot + ": LIGHT_GRAY_STAINED_GLASS_PANE"), menu);
        }
        // The second accept finds the offer already used up.
        assertTrue(out.contains("[bo] §cNo trade to accept!"), out);
    }

    @Test
    void deny() throws Exception {
        String out = Console.run("join al", "join bo", "al /tradeinv bo", "bo /tradeinv deny", "bo /tradeinv accept", "bo /tradeinv deny", "bo /tradeinv zed");
        assertTrue(out.contains("[bo] §cNo trade to accept!") && out.contains("[bo] §cNo trade to deny!"), out);
        assertTrue(out.contains("[bo] §cThat player is not online!"), out);
    }

    @Test
    void anItemGoesIntoTheMenuAndBack() throws Exception {
        // bo's click on its wool leaves al's menu as it was; al moves the diamond from raw 45 to
        // menu 14, shows, then clicks 14 twice more and shows again.
        String out = trade("bo click 0", "al click 45", "al click 14", "al show", "al click 14", "al click 14", "al show");
        String[] shows = out.split("al's view");
        assertTrue(shows[1].contains("menu 0: RED_WOOL") && shows[1].contains("menu 14: DIAMOND x1 lore [al]"), shows[1]);
        // The newline right after x1 fails the match if any name or lore follows, so the diamond
        // must come back without the [al] lore.
        assertTrue(shows[2].contains("menu 14: LIGHT_GRAY_STAINED_GLASS_PANE") && shows[2].contains("inventory 0: DIAMOND x1\n"), shows[2]);
    }

    @Test
    void clicksOutsideTheOwnSlotsChangeNothing() throws Exception {
        String[] shows = trade("al click 45", "al show", "al click 10", "al click 13", "al click 4", "al click 0", "al show").split("al's view");
        // With the diamond on its cursor, al clicks bo's area at 10, the gap at 13, the sign at 4
        // and bo's wool at 0; equal shows mean none of these moved anything.
        assertEquals(shows[1], shows[2]);
    }

    @Test
    void bothWoolsGreenTradeTheItems() throws Exception {
        // al places the diamond at 14 and bo the dirt at 10, then each clicks its own wool, al at
        // 8 and bo at 0, which completes the trade and closes both menus.
        String out = trade("al click 45", "al click 14", "bo click 45", "bo click 10", "al click 8", "bo click 0", "al show", "bo show");
        assertTrue(out.contains("[al] §aTrade went through successfully!") && out.contains("[bo] §aTrade went through successfully!"), out);
        // al's show lists the dirt and an empty cursor, and bo's show, having no menu to print,
        // starts straight with the diamond.
        assertTrue(out.contains("inventory 0: DIRT x1\n  cursor: AIR x1\n  inventory 0: DIAMOND x1\n"), out);
        assertFalse(out.contains("'s view"), out);
    }

    @Test
    void closingGivesTheOwnItemsBack() throws Exception {
        String out = trade("al click 45", "al click 14", "al click 8", "al close", "al show", "bo show", "bo click 0", "bo show");
        // Closing puts al's diamond back in inventory slot 0.
        assertTrue(out.contains("inventory 0: DIAMOND x1\n"), out);
        //al's diamond left the menu with al, so bo's confirming cannot hand it on
        String bo = out.split("bo's view")[1];
        assertTrue(bo.contains("menu 14: LIGHT_GRAY_STAINED_GLASS_PANE") && !bo.contains("DIAMOND"), bo);
    }

    @Test
    void anItemThatDoesNotFitIsDropped() throws Exception {
        List<String> lines = new ArrayList<>(List.of("al click 45", "al click 14"));
        // With the diamond in the menu, slot 0 is free, so 36 emeralds fill all of al's 36 slots
        // and the diamond has nowhere to go on close.
        for(int i = 0;i<36;i++){
            lines.add("al give emerald");
        }
        lines.add("al close");
        String out = trade(lines.toArray(new String[0]));
        assertTrue(out.contains("Dropped DIAMOND x1 at") && out.contains("[al] §cInventory cant fit item! It was dropped on the ground"), out);
    }
}
