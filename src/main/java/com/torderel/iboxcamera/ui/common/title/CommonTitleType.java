package com.torderel.iboxcamera.ui.common.title;

/**
 * @title 标题按钮类型
 */
public enum CommonTitleType {
	/**
	 * 非特殊背景，按钮及字体样式
	 */
	NONE,

	/**
	 * 返回按钮（左'←'按钮）
	 */
	ARROW_ICON,	
	
	/**
	 * 设置按钮
	 */
	SETTING_ICON,		
	
	/**
	 * LOGO按钮
	 */
	LOGO_ICON,		
	
	/**
	 * 菜单按钮
	 */
	MENU_ICON,	
	
	/**
	 * 删除图标
	 */
	DELETE_ICON,		
	
	/**
	 * 提交图标 
	 */
	COMMIT_ICON,	
	
	/**
	 * 提交不可用图标 
	 */
	COMMIT_ICON_DISABLE,		
	
	/**
	 * 确定图标
	 */
	CHECK_ICON,	
	
	/**
	 * 确定不可用图标 
	 */
	CHECK_ICON_DISABLE,		
	
	/**
	 * 更多.图标
	 */
	MORE_ICON,	
	
	/**
	 * 蓝色背景
	 */
	BLUE_BACKGROUND,		
	
	/**
	 * 半透明背景
	 */
	HALF_TRANSPARENT_BACKGROUND,	

	/**
	 * 保存图标
	 */
	SAVE_ICON,
	
	/**
	 * 保存不可用图标
	 */
	SAVE_ICON_DISABLE,
	
	/**
	 * 右边为字粗时，已使能
	 */
	RIGHT_TEXT_ABLE,
	
	/**
	 * 右边为字粗时，未使能
	 */
	RIGHT_TEXT_DISABLE,
	
	/**
	 * 右边为正常字体时，已使能
	 */
	RIGHT_TEXT_NORMAL_ABLE,
	
	/**
	 * 右边为正常字体时，未使能
	 */
	RIGHT_TEXT_NORMAL_DISABLE,
}
