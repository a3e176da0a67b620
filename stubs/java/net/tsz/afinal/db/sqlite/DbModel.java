/*
 * Stand-in for afinal's DbModel: one row of a raw SQL query, read by result column name (a later
 * column with the same name overwrites an earlier one).
 */
package net.tsz.afinal.db.sqlite;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class DbModel {
	private final Map<String, String> values = new HashMap<String, String>();

	/** Copies the cursor's current row. */
	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	public String getString(String column) {
		return values.get(column);
	}

	/** 0 when the column is absent or null. */
	public int getInt(String column) {
		String s = values.get(column);
		return s == null ? 0 : (int) Double.parseDouble(s);
	}

	/** True for "1" or "true". */
	public boolean getBoolean(String column) {
		String s = values.get(column);
		return "1".equals(s) || "true".equalsIgnoreCase(s);
	}
}
