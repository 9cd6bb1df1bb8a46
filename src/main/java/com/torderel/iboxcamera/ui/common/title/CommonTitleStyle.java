/*
 * Groups the background, left and right types that CommonTitleView reads when a mode is applied;
 * null fields act like NONE.
 */
package com.torderel.iboxcamera.ui.common.title;

/**
 * @title 标题栏样式
 */
public class CommonTitleStyle {
	/**
	 * 背景样式 
	 */
	public CommonTitleType backgroundType;
	
	/**
	 * 左边样式 
	 */
	public CommonTitleType leftType;
	
	/**
	 * 右边样式 
	 */
	public CommonTitleType rightType;
	
	public CommonTitleStyle(CommonTitleType backgroundType, CommonTitleType leftType, CommonTitleType rightType) {
		this.backgroundType = backgroundType;
		this.leftType = leftType;
		this.rightType = rightType;
	}
}
