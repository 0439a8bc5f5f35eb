/*
 * Creates and versions the SQLite database file named by DATABASE_NAME, which holds two tables
 * whose names and columns come from TableEntry. The framework calls onCreate the first time the
 * file is opened, and both CREATE statements run there. When DATABASE_VERSION is raised above the
 * stored version, onUpgrade drops both tables and rebuilds them, so every stored row is lost.
 */
package vlad.and.soft.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes existing databases go through onUpgrade, which wipes both tables.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "NLSC.db";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE);
		db.execSQL(SQL_CREATE_MAIN_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_TABLE);
		db.execSQL(SQL_DELETE_MAIN_TABLE);
		onCreate(db);
	}
	
	/**
	 * Each table's _ID column is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves
	 * it out.
	 */
	private static final String SQL_CREATE_TABLE =
		    "CREATE TABLE " + TableEntry.TABLE_NAME + "(" +
		    TableEntry._ID + " INTEGER PRIMARY KEY," + 
		    TableEntry.C_ID + " TEXT, " +
		    TableEntry.C_IME + " TEXT, " +
		    TableEntry.C_POTEZA + " INTEGER, " +
		    TableEntry.C_POJEO + " INTEGER, " +
		    TableEntry.C_POJELI + " INTEGER, " +
		    TableEntry.C_BOJA + " TEXT" +
		    "); ";
	
	private static final String SQL_DELETE_TABLE =
			"DROP TABLE IF EXISTS " + TableEntry.TABLE_NAME;
	
	private static final String SQL_CREATE_MAIN_TABLE =
		    "CREATE TABLE " + TableEntry.MAIN_TABLE_NAME + "(" +
		    TableEntry._ID + " INTEGER PRIMARY KEY," + 
		    TableEntry.C_POBEDNIK + " TEXT, " +
		    TableEntry.C_DATUM + " TEXT, " +
		    TableEntry.C_SLIKA + " TEXT" +
		    "); ";
	
	private static final String SQL_DELETE_MAIN_TABLE =
			"DROP TABLE IF EXISTS " + TableEntry.MAIN_TABLE_NAME;
	
}
