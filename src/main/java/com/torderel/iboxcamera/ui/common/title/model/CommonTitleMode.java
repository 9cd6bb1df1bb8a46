/*
 * Plain holder of what a title bar shows: the left title, middle text, right text, three click
 * listeners, a style and a red dot flag. CommonTitleView.setMode reads these public fields when it
 * is called, so later changes show only when the mode is applied again.
 */
package com.torderel.iboxcamera.ui.common.title.model;

import android.view.View.OnClickListener;

import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;

/**
 * @title 标题栏模型属性
 */
public class CommonTitleMode {
	
	/**
	 * 标题 
	 */
	public String title;
	
	/**
	 * 中间内容 
	 */
	public String midContent;
	
	/**
	 * 右个按钮内容 
	 */
	public String rightContent;
	
	/**
	 * 左按钮的监听器 
	 */
	public OnClickListener leftListener;
	
	/**
	 * 中间内容的监听器 
	 */
	public OnClickListener midListener;
	
	/**
	 * 右按钮的监听器
	 */
	public OnClickListener rightListener;
	
	/**
	 * 标题栏样式  
	 */
	public CommonTitleStyle style;
	
	/**
	 * 是否显示红点  
	 */
	public boolean redDotEnabled;
	
	public CommonTitleMode() {
		
	}
	
	/**
	 * Leaves redDotEnabled false, so the red dot stays hidden unless that field is set before
	 * setMode.
	 */
	public CommonTitleMode(String title, String midContent, String rightContent, OnClickListener leftListener, OnClickListener midListener, OnClickListener rightListener, CommonTitleStyle style) {
		this.title = title;
		this.midContent = midContent;
		this.rightContent = rightContent;
		this.leftListener = leftListener;
		this.midListener = midListener;
		this.rightListener = rightListener;
		this.style = style;
	}
	
}
