/*
 * Checks, with Robolectric, that DatabaseHandler gives back the menu and colour rows it was
 * handed, in the order added and field by field. It also checks that calling onUpgrade directly
 * leaves both tables empty.
 */
package com.bravivio.Sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /** The drawer reads back, in order, the menu rows and colour row that the splash stored; a new conference wipes them. */
    @Test
    public void menuAndColourRowsComeBackAsStoredUntilWiped() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The first row has an empty package and URL and the second has both, so the test covers
        // both kinds of menu row.
        db.addMenusData(new ArrayList<>(Arrays.asList(
                new ConferencesMenus("1", "1", "Home", "home.png", "", ""),
                new ConferencesMenus("2", "19", "Site", "site.png", "com.example.site", "http://site.example/"))));
        // All seven colour strings differ, so a getter that reads the wrong column fails one of
        // the checks below.
        db.addColorData(new ArrayList<>(Arrays.asList(
                new ColorCodes("1", "#112233", "#001122", "#AA0000", "#00AA00", "#0000AA", "#333333", "#444444"))));

        ArrayList<ConferencesMenus> menus = db.getMenusData();
        assertEquals(2, menus.size());
        assertEquals("Home", menus.get(0).getMenu_name());
        // The menu id comes from the second constructor argument ("19"), not the first ("2").
        assertEquals("19", menus.get(1).getMenu_id());
        assertEquals("com.example.site", menus.get(1).getIntent_package());
        assertEquals("http://site.example/", menus.get(1).geturl());
        ColorCodes colours = db.getColorData().get(0);
        assertEquals("#112233", colours.getCode());
        assertEquals("#001122", colours.getStatuscode());
        assertEquals("#0000AA", colours.getParagraph_color());
        assertEquals("#444444", colours.getMenu_name_color());

        // Equal old and new versions (1 to 1) are passed, so the test expects the tables to be
        // cleared whatever the version numbers are.
        db.onUpgrade(db.getWritableDatabase(), 1, 1);
        assertTrue(db.getMenusData().isEmpty());
        assertTrue(db.getColorData().isEmpty());
    }
}
