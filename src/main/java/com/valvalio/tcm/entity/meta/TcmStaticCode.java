/*
 * Serializable row of a code table: a code value and its meaning, qualified by table and column
 * name.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A code value and its meaning, for the column columnName of the table tableName. Static
 * data table.
 */
public class TcmStaticCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tableName;
	private String columnName;
	/**
	 * Lookups must match tableName, columnName and columnValue together, because the same
	 * columnValue, say "1", can mean different things in different columns.
	 */
	private String columnValue;
	private String valueMeans;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

	public String getValueMeans() {
		return valueMeans;
	}

	public void setValueMeans(String valueMeans) {
		this.valueMeans = valueMeans;
	}
}
