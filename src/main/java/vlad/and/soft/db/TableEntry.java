/*
 * Holds the table and column name strings that DBHelper builds its schema from. _ID comes from
 * BaseColumns, the first group belongs to TABLE_NAME and the second to MAIN_TABLE_NAME.
 */
package vlad.and.soft.db;

import android.provider.BaseColumns;

public class TableEntry implements BaseColumns {
	
	public static final String TABLE_NAME = "full_info";
	public static final String C_ID = "id";
	public static final String C_IME = "ime";
	public static final String C_POTEZA = "poteza";
	public static final String C_POJEO = "pojeo";
	public static final String C_POJELI = "pojeli";
	public static final String C_BOJA = "boja";
	
	public static final String MAIN_TABLE_NAME = "pobednik";
	/**
	 * Holds the same string as MAIN_TABLE_NAME; here it names a column inside that table.
	 */
	public static final String C_POBEDNIK = "pobednik";
	public static final String C_DATUM = "datum";
	public static final String C_SLIKA = "staza_slike";
	
}
