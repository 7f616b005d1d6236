/*
 * Holds a list entry's key string and the group header it is filed under.
 */
package com.obbevan.support;

public class StrobeListItem {
	
	private String key;
	private String group;

	public StrobeListItem(String key) {
		this.key = key;
	}
	
	public String getGroup() {
		return this.group;
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	
	public String getKey() {
		return this.key;
	}
}
