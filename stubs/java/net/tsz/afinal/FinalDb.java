/*
 * Stand-in for afinal's FinalDb: a small object store on android SQLite. Each entity class has a
 * table (getTableName) with one column per non-static, non-transient field of a simple type,
 * named like the field: String and Date (text "yyyy-MM-dd HH:mm:ss"), numbers, boolean (0/1).
 * The key is the @Id field, else a field named id or _id; a numeric key is INTEGER PRIMARY KEY and,
 * when null or 0 on insert, is generated and written back to the object. Tables are created on
 * first use. Where-clauses and orderBy are SQL fragments; "?" takes the given arguments.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private static final String DATE = "yyyy-MM-dd HH:mm:ss";
	private static final List<Class<?>> INTEGERS = Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class,
			short.class, Short.class, boolean.class, Boolean.class);
	private static final List<Class<?>> REALS = Arrays.<Class<?>>asList(double.class, Double.class, float.class, Float.class);
	/** Classes whose table name was asked for: raw SQL may name their tables, so they are created first. */
	private static final Set<Class<?>> named = Collections.synchronizedSet(new HashSet<Class<?>>());
	private final Set<String> tables = Collections.synchronizedSet(new HashSet<String>());
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context) {
		return create(context, "afinal.db");
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** Class name with '.' replaced by '_'. */
	public static String getTableName(Class<?> clazz) {
		named.add(clazz);
		return clazz.getName().replace('.', '_');
	}

	public void save(Object entity) {
		saveBindId(entity);
	}

	/** Inserts entity; a generated key is set on it. False if the insert failed (e.g. a duplicate key). */
	public boolean saveBindId(Object entity) {
		ContentValues values = values(entity, true);
		long row = db.insert(table(entity.getClass()), null, values);
		Field id = idField(entity.getClass());
		if (row != -1 && id != null && !values.containsKey(column(id))) {
			set(id, entity, String.valueOf(row));
		}
		return row != -1;
	}

	/** Updates the row with entity's key. */
	public void update(Object entity) {
		Field id = idField(entity.getClass());
		update(entity, column(id) + "=?", new Object[] { get(id, entity) });
	}

	public void update(Object entity, String where) {
		update(entity, where, null);
	}

	/** Writes every column but the key into the rows matching where. */
	public void update(Object entity, String where, Object[] whereArgs) {
		String[] args = null;
		if (whereArgs != null) {
			args = new String[whereArgs.length];
			for (int i = 0; i < args.length; i++) {
				args[i] = toSql(whereArgs[i]);
			}
		}
		db.update(table(entity.getClass()), values(entity, false), where, args);
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz), where, null);
	}

	public void deleteAll(Class<?> clazz) {
		deleteByWhere(clazz, null);
	}

	/** Drops the table; the next use creates it again. */
	public void dropTable(Class<?> clazz) {
		String table = getTableName(clazz);
		db.execSQL("DROP TABLE IF EXISTS " + table);
		tables.remove(table);
	}

	/** The entity with this key, or null. */
	public <T> T findById(Object id, Class<T> clazz) {
		List<T> list = findAllByWhere(clazz, column(idField(clazz)) + "=?", null, new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return findAllByWhere(clazz, where, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		return findAllByWhere(clazz, where, orderBy, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String[] whereArgs) {
		return findAllByWhere(clazz, where, null, whereArgs);
	}

	/** Matching entities (an empty list if none). */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy, String[] whereArgs) {
		Cursor cursor = db.query(table(clazz), null, where, whereArgs, null, null, orderBy);
		try {
			List<T> list = new ArrayList<T>();
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field f : columns(clazz)) {
					int i = cursor.getColumnIndex(column(f));
					if (i >= 0 && !cursor.isNull(i)) {
						set(f, entity, cursor.getString(i));
					}
				}
				list.add(entity);
			}
			return list;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
	}

	/** First row of a raw query, or null. */
	public DbModel findDbModelBySQL(String sql) {
		List<DbModel> list = findDbModelListBySQL(sql);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<DbModel> findDbModelListBySQL(String sql) {
		createNamedTables();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			List<DbModel> list = new ArrayList<DbModel>();
			while (cursor.moveToNext()) {
				list.add(new DbModel(cursor));
			}
			return list;
		} finally {
			cursor.close();
		}
	}

	public void executeSql(String sql) {
		createNamedTables();
		db.execSQL(sql);
	}

	/** Transactions belong to the calling thread and may span many calls. */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	private void createNamedTables() {
		for (Class<?> c : named.toArray(new Class<?>[0])) {
			table(c);
		}
	}

	/** The table of clazz, created if this instance has not yet seen it. */
	private String table(Class<?> clazz) {
		String table = getTableName(clazz);
		if (!tables.contains(table)) {
			Field id = idField(clazz);
			StringBuilder sql = new StringBuilder();
			for (Field f : columns(clazz)) {
				Class<?> t = f.getType();
				String type = INTEGERS.contains(t) ? " INTEGER" : REALS.contains(t) ? " REAL" : " TEXT";
				sql.append(',').append(column(f)).append(f.equals(id) ? (t == String.class ? " TEXT" : " INTEGER") + " PRIMARY KEY" : type);
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + sql.substring(1) + ")");
			tables.add(table);
		}
		return table;
	}

	/** Stored fields of clazz and its superclasses, made accessible. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
						&& (INTEGERS.contains(t) || REALS.contains(t) || t == String.class || t == Date.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** The @Id field, else a field named id or _id, else null. */
	private static Field idField(Class<?> clazz) {
		Field byName = null;
		for (Field f : columns(clazz)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
			if (byName == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
				byName = f;
			}
		}
		return byName;
	}

	private static String column(Field f) {
		Id id = f.getAnnotation(Id.class);
		return id != null && id.column().length() > 0 ? id.column() : f.getName();
	}

	/** Column values of entity; with forInsert, a numeric key that is null or 0 is left out to be generated. */
	private static ContentValues values(Object entity, boolean forInsert) {
		ContentValues values = new ContentValues();
		Field id = idField(entity.getClass());
		for (Field f : columns(entity.getClass())) {
			String v = toSql(get(f, entity));
			boolean generated = f.getType() != String.class && (v == null || v.equals("0"));
			if (!f.equals(id) || forInsert && !generated) {
				values.put(column(f), v);
			}
		}
		return values;
	}

	private static String toSql(Object v) {
		if (v instanceof Boolean) {
			return (Boolean) v ? "1" : "0";
		}
		return v instanceof Date ? new SimpleDateFormat(DATE).format((Date) v) : v == null ? null : v.toString();
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets field f from its stored text s. */
	private static void set(Field f, Object entity, String s) {
		Class<?> t = f.getType();
		Object v;
		try {
			if (t == String.class) {
				v = s;
			} else if (t == Date.class) {
				v = new SimpleDateFormat(DATE).parse(s);
			} else if (t == boolean.class || t == Boolean.class) {
				v = "1".equals(s) || "true".equalsIgnoreCase(s);
			} else if (t == int.class || t == Integer.class) {
				v = new BigDecimal(s).intValue();
			} else if (t == long.class || t == Long.class) {
				v = new BigDecimal(s).longValue();
			} else if (t == short.class || t == Short.class) {
				v = new BigDecimal(s).shortValue();
			} else if (t == float.class || t == Float.class) {
				v = Float.valueOf(s);
			} else {
				v = Double.valueOf(s);
			}
			f.set(entity, v);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
