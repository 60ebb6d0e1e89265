/*
 * Keeps a local SQLite copy of three lists (menu entries, splash screen data and colour codes) in
 * a database opened through SQLiteOpenHelper. Each list has an add method that appends every item
 * of an ArrayList as a row, and a get method that reads the whole table back into model objects by
 * column position. Tables are created on first open and dropped and rebuilt when the version
 * constant rises. Nothing here deletes rows, so adding the same list twice gives duplicate rows
 * back.
 */
package com.bravivio.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.SplashData;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    Context context;

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "heroevents";


    private static final String TABLE_MENUS = "tbl_menus";
    private static final String TABLE_SPLASH_SCREEN = "tbl_splash_screen";
    private static final String TABLE_COLOR_CODE = "tbl_color_codes";



    /**
     * Column names shared by the tables; id appears in all three, and the order they are declared
     * in onCreate fixes the cursor indexes the get methods read.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MENU_ID = "menu_id";
    private static final String KEY_MENU_NAME = "menu_name";
    private static final String KEY_MENUS_ICON = "menu_icon";
    private static final String KEY_PACKAGE_NAME = "intent_package";
    private static final String KEY_URL = "url";



    private static final String KEY_CONFERENCE_ID= "conference_id";
    private static final String KEY_SPLASH_BACK = "image1";
    private static final String KEY_SPLASH_LOGO = "image2";
    private static final String KEY_SPLASH_APP_NAME = "text";


    private static final String KEY_CODE = "code";
    private static final String KEY_STATUS_CODE = "statuscode";
    private static final String KEY_TITLE_COLOR = "title_color";
    private static final String KEY_HEADING_COLOR = "heading_color";
    private static final String KEY_PARAGRAPH_COLOR = "paragraph_color";
    private static final String KEY_USER_NAME_COLOR= "users_name_color";
    private static final String KEY_MENU_NAME_COLOR = "menu_name_color";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a primary key or unique, so inserts never conflict and repeated rows are
        // kept; only id is INTEGER, every other column is TEXT.
        String Table1 = "CREATE TABLE " + TABLE_MENUS + "("
                + KEY_ID + " INTEGER," + KEY_MENU_ID +" TEXT,"+ KEY_MENU_NAME + " TEXT, "
                + KEY_MENUS_ICON + " TEXT , " + KEY_PACKAGE_NAME + " TEXT," + KEY_URL + " TEXT)";
        db.execSQL(Table1);

        String Table2 = "CREATE TABLE " + TABLE_SPLASH_SCREEN + "("
                + KEY_ID + " INTEGER," + KEY_CONFERENCE_ID +" TEXT,"+ KEY_SPLASH_BACK + " TEXT, "
                + KEY_SPLASH_LOGO + " TEXT, " + KEY_SPLASH_APP_NAME + " TEXT )";
        db.execSQL(Table2);

        String Table3 = "CREATE TABLE " + TABLE_COLOR_CODE + "("
                + KEY_ID + " INTEGER," + KEY_CODE +" TEXT,"+ KEY_STATUS_CODE + " TEXT, "
                + KEY_TITLE_COLOR + " TEXT, " + KEY_HEADING_COLOR + " TEXT, "
                + KEY_PARAGRAPH_COLOR + " TEXT, " + KEY_USER_NAME_COLOR + " TEXT, "
                + KEY_MENU_NAME_COLOR + " TEXT )";
        db.execSQL(Table3);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPLASH_SCREEN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLOR_CODE);
        // Recreating after the drops leaves an empty schema, so all cached rows are lost and the
        // lists must be added again.
        onCreate(db);
    }

    public int getDBVersion() {
        return DATABASE_VERSION;
    }

    public void addSplashData(ArrayList<SplashData> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused for every row; this works because each pass puts all five
        // keys again, replacing the previous item's values before the insert.
        ContentValues values = new ContentValues();

        for (int i = 0; i < items.size(); i++) {
                // Each value becomes text by appending an empty string, so a null getter result
                // would be stored as the text null; an id of 7 becomes "7", which the INTEGER
                // column's type affinity stores as the integer 7.
                values.put(KEY_ID , items.get(i).getId() + "");
                values.put(KEY_CONFERENCE_ID , items.get(i).getConference_id() + "");
                values.put(KEY_SPLASH_BACK , items.get(i).getImage1() + "");
                values.put(KEY_SPLASH_LOGO , items.get(i).getImage2() + "");
                values.put(KEY_SPLASH_APP_NAME , items.get(i).getText() + "");

            // The result of insert is discarded, so a row that fails to insert leaves no trace and
            // the loop moves on.
            db.insert(TABLE_SPLASH_SCREEN, null, values);

        }
        // Closing after the loop means an empty list still opens and closes the database without
        // writing anything.
        db.close(); // Closing database connection
    }

    /**
     * Returns every stored splash row in the order the cursor yields them; moveToFirst is false on
     * an empty table, so the result is then an empty list, and only the cursor is closed here.
     */
    public ArrayList<SplashData> getSplashData() {
        ArrayList<SplashData> splashList = new ArrayList<SplashData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SPLASH_SCREEN;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Indexes 0 to 4 follow the CREATE TABLE order: id, conference_id, image1, image2,
                // text; the id is read as an int and turned back into a string, so 7 comes back as
                // "7".
                SplashData item = new SplashData(cursor.getInt(0)+"",
                        cursor.getString(1), cursor.getString(2),cursor.getString(3),
                        cursor.getString(4));
                splashList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return splashList;
    }

    public void addMenusData(ArrayList<ConferencesMenus> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Same pattern as addSplashData: all six keys are rewritten on each pass, so nothing
        // carries over between items.
        for (int i = 0; i < items.size(); i++) {
                values.put(KEY_ID , items.get(i).getId() + "");
                values.put(KEY_MENU_ID , items.get(i).getMenu_id() + "");
                values.put(KEY_MENU_NAME , items.get(i).getMenu_name() + "");
                values.put(KEY_MENUS_ICON , items.get(i).getMenu_icon() + "");
                values.put(KEY_PACKAGE_NAME , items.get(i).getIntent_package() + "");
                values.put(KEY_URL , items.get(i).geturl() + "");

            db.insert(TABLE_MENUS, null, values);

        }
        db.close(); // Closing database connection
    }

    public ArrayList<ConferencesMenus> getMenusData() {
        ArrayList<ConferencesMenus> menuList = new ArrayList<ConferencesMenus>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MENUS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Positions 0 to 5 are id, menu_id, menu_name, menu_icon, intent_package and url,
                // matching the table definition.
                ConferencesMenus item = new ConferencesMenus(cursor.getInt(0)+"",
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5));
                menuList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return menuList;
    }

    public void addColorData(ArrayList<ColorCodes> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // All eight keys are put on every pass, so the reused ContentValues carries no value over
        // from the previous item.
        for (int i = 0; i < items.size(); i++) {
                values.put(KEY_ID , items.get(i).getId() + "");
                values.put(KEY_CODE , items.get(i).getCode() + "");
                values.put(KEY_STATUS_CODE , items.get(i).getStatuscode() + "");
                values.put(KEY_TITLE_COLOR , items.get(i).getTitle_color() + "");
                values.put(KEY_HEADING_COLOR , items.get(i).getHeading_color() + "");
                values.put(KEY_PARAGRAPH_COLOR , items.get(i).getParagraph_color() + "");
                values.put(KEY_USER_NAME_COLOR , items.get(i).getUsers_name_color() + "");
                values.put(KEY_MENU_NAME_COLOR , items.get(i).getMenu_name_color() + "");

            db.insert(TABLE_COLOR_CODE, null, values);

        }
        db.close(); // Closing database connection
    }

    public ArrayList<ColorCodes> getColorData() {
        ArrayList<ColorCodes> colorList = new ArrayList<ColorCodes>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_COLOR_CODE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Positions 0 to 7 are id, code, statuscode and the five colour columns in table
                // order; reordering the CREATE TABLE columns would shift every value handed to
                // ColorCodes.
                ColorCodes item = new ColorCodes(cursor.getInt(0)+"",
                        cursor.getString(1), cursor.getString(2),cursor.getString(3),
                        cursor.getString(4), cursor.getString(5),cursor.getString(6),
                        cursor.getString(7));
                colorList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return colorList;
    }
 }
