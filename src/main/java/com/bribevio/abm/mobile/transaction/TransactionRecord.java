/*
 * Plain holder for a named, typed and categorized record with a count, a description, an opaque
 * token and a version number.
 */
package com.bribevio.abm.mobile.transaction;


public class TransactionRecord {
    private int version;
    private int count;
    private String name;
    private Object token;
    private String description;
    private String type;
    private String category;

    public TransactionRecord(){}

    /**
     * The amount argument is unboxed into count, so a null amount throws NullPointerException.
     * version is always 1, and token stays null until setToken.
     */
    public TransactionRecord(String name, String category, String type, Integer amount, String description) {
        this.name = name;
        this.type = type;
        this.category = category;
        this.count = amount;
        this.token = null;
        this.description = description;
        this.version = 1;
    }

    public String getName() {
        return name;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public Object getToken() {
        return token;
    }
}
