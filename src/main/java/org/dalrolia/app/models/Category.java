/*
 * Immutable pair of a category id and its title.
 */
package org.dalrolia.app.models;

public class Category {
    private int categoryId;
    private String title;

    public Category(int categoryId, String title) {
        super();
        this.categoryId = categoryId;
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
