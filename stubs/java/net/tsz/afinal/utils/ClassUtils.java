/*
 * Stand-in for afinal's ClassUtils: the table name of an entity class, the same as FinalDb's.
 */
package net.tsz.afinal.utils;

import net.tsz.afinal.FinalDb;

public class ClassUtils {
	public static String getTableName(Class<?> clazz) {
		return FinalDb.getTableName(clazz);
	}
}
