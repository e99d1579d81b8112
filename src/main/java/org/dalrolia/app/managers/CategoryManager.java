/*
 * Passes category lookups by language straight to a CategoryDAO created from the given context.
 */
package org.dalrolia.app.managers;

import android.content.Context;

import java.util.List;

import org.dalrolia.app.dao.CategoryDAO;
import org.dalrolia.app.models.Category;

public class CategoryManager {
	private CategoryDAO dao;
	
	public CategoryManager(Context context){
		dao = new CategoryDAO(context);
	}
	
	public List<Category>getCategories(String lang){
		return dao.getCategories(lang);
	}
}
