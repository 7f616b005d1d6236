package com.obbevan.support;

import java.io.Serializable;

/**
 * Carries one strobe model as parsed from the catalog service: make, model name, description and
 * guide numbers in metric and imperial units, kept as floats. It implements Serializable, so
 * instances can be written with Java serialization; its fields are Strings and floats, which
 * serialize along with it.
 */
public class StrobeModel implements Serializable {

	private String model;
	private String description;
	private String make;
	private float guideNumberImperial;
	private float guideNumberMetric;
	
	public String getMake() {
		return make;
	}
	public void setGuideNumberImperial(float guideNumberImperial) {
		this.guideNumberImperial = guideNumberImperial;
	}
	public void setMake(String make) {
		this.make = make;
	}
	public String getModel() {
		return model;
	}
	public void setGuideNumberMetric(float guideNumberMetric) {
		this.guideNumberMetric = guideNumberMetric;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public float getGuideNumberImperial() {
		return guideNumberImperial;
	}
	public float getGuideNumberMetric() {
		return guideNumberMetric;
	}
	
}
