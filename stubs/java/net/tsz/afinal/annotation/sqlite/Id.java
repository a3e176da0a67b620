/*
 * Stand-in for afinal's @Id: marks the primary-key field of a FinalDb entity. A numeric key left
 * null or 0 is generated on insert (autoIncrement is accepted for that, whatever its value).
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	/** Column name; empty means the field name. */
	String column() default "";

	boolean autoIncrement() default true;
}
