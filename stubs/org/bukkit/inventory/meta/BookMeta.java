//Stand-in for the Bukkit API
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bukkit's BookMeta is an interface, not a class.
 */
public class BookMeta {
	private String title, author;
	private final List<String> pages = new ArrayList<>();

	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getAuthor(){
		return author;
	}

	public void setAuthor(String author){
		this.author = author;
	}

	//Pages count from 1
	public String getPage(int page){
		return pages.get(page - 1);
	}

	public void addPage(String... pages){
		this.pages.addAll(Arrays.asList(pages));
	}

	public List<String> getPages(){
		return pages;
	}
}
