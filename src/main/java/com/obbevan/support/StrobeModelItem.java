/*
 * Extends the list entry with a model's name, description and both guide numbers. The constructor
 * hands the group string to the superclass as its key and also sets it as the group, while getKey
 * is overridden to return the model name, so the adapter labels each child by model.
 */
package com.obbevan.support;

/**
 * Holds the details of a single strobe model shown in the library list.
 *
 */
public class StrobeModelItem extends StrobeListItem {
	
	private String modelName;
	private String description;
	private float guideNumberImperial;
	private float guideNumberMetric;
	
	public StrobeModelItem(String group, String modelName, String description, float guideNumberMetric, float guideNumberImperial) {
		super(group);
		this.setGroup(group);
		this.modelName = modelName;
		this.description = description;
		this.guideNumberImperial = guideNumberImperial;
		this.guideNumberMetric = guideNumberMetric;
	}
	
	public String getKey() {
		return this.modelName;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public float getGuideNumberImperial() {
		return this.guideNumberImperial;
	}
	
	public float getGuideNumberMetric() {
		return this.guideNumberMetric;
	}
}
