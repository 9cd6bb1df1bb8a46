/*
 * A title bar with a left button and title, a middle text, a right button or text, two progress
 * bars and a red dot. Its child views are looked up by id when inflation finishes, so every public
 * setter needs the layout inflated first. setMode keeps the CommonTitleMode and applies it to the
 * background, then the left, right and middle parts, mapping each CommonTitleType to an icon, a
 * text look or a background colour. Parts the mode leaves empty are hidden, except the background
 * and the middle text, which keep what they had.
 */
package com.torderel.iboxcamera.ui.common.title;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;

public class CommonTitleView extends RelativeLayout {
	/**
	 * 左边按钮布局 
	 */
	private CommonTitleIconLayout leftLayout;
	
	/**
	 * 右边按钮布局 
	 */
	private CommonTitleIconLayout rightLayout;
	
	/**
	 * 左边按钮图标布局    
	 */
	private CommonTitleIconLayout leftIconLayout;
	
	/**
	 * 右边按钮图标布局    
	 */
	private CommonTitleIconLayout rightIconLayout;

	/**
	 * 左边按钮图标   
	 */
	private ImageView leftIcon;
	
	/**
	 * 右边按钮图标   
	 */
	private ImageView rightIcon;
	
	/**
	 * 左边按钮文字 
	 */
	private TextView leftText;

	/**
	 * 右边按钮文字   
	 */
	private TextView rightText;
	
	/**
	 * 中间内容文字   
	 */
	private TextView midText;	
		
	/**
	 * 中间内容白色进度条   
	 */
	private ProgressBar whiteProgressBar;	
	
	/**
	 * 中间内容黑色进度条   
	 */
	private ProgressBar blackProgressBar;		
	
	/**
	 * 红点  
	 */
	private ImageView redDot;	
	
	/**
	 * The mode last given to setMode, null before that; setVisibilityForProgressBar reads its
	 * background type to pick a bar.
	 */
	private CommonTitleMode mode;

	/**
	 * Mirrors the last value passed to setVisibilityRedDot, including the one applied from a mode.
	 */
	private boolean redDotVisible;
	
	public CommonTitleView(Context context) {
		super(context);
	}

	public CommonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 初始化资源
	 */
	private void findViews() {		
		// Each id must be in the inflated layout with the matching view type, or the cast fails; a
		// missing id leaves the field null.
		leftLayout = (CommonTitleIconLayout) findViewById(R.id.common_title_left_layout);
		leftIconLayout = (CommonTitleIconLayout) findViewById(R.id.common_title_left_layout_icon_layout);
		leftIcon = (ImageView) findViewById(R.id.common_title_left_layout_icon);
		leftText = (TextView) findViewById(R.id.tv_common_title_left_layout);	

		rightLayout = (CommonTitleIconLayout) findViewById(R.id.common_title_right_layout);
		rightIconLayout = (CommonTitleIconLayout) findViewById(R.id.common_title_right_layout_icon_layout);
		rightIcon = (ImageView) findViewById(R.id.common_title_right_layout_icon);
		rightText = (TextView) findViewById(R.id.tv_common_title_right_layout);
		
		whiteProgressBar = (ProgressBar) findViewById(R.id.pb_common_title_mid_white);//白色进度条
		blackProgressBar = (ProgressBar) findViewById(R.id.pb_common_title_mid_black);//黑色进度条
		midText = (TextView) findViewById(R.id.tv_common_title_mid_content);
		
		redDot = (ImageView) findViewById(R.id.iv_red_dot);
		// Turns off the click sound for this title view only; child views keep their own setting.
		this.setSoundEffectsEnabled(false);
	}
	
	/**
	 * 设置按钮图标，无对应图标时隐藏图标布局
	 * @param backLayout 图标布局
	 * @param icon 图标
	 * @param type 按钮类型
	 */
	private void setIconLayout(LinearLayout backLayout, ImageView icon, CommonTitleType type) {
		// -1 means no icon. Only ARROW_ICON and MENU_ICON map to drawables; any other type, say
		// SETTING_ICON, keeps -1 and hides the whole icon layout.
		int backIconId = -1;
		if(type == CommonTitleType.ARROW_ICON) {
			backIconId = R.drawable.ic_common_title_back_normal;
		}  else if(type == CommonTitleType.MENU_ICON) {
			backIconId = R.drawable.ic_common_title_menu_selector;
		}
		if(backIconId == -1) {
			// Only VISIBLE and GONE are switched, so a layout set INVISIBLE elsewhere stays
			// INVISIBLE in both branches.
			if(backLayout.getVisibility() == View.VISIBLE) {
				backLayout.setVisibility(View.GONE);
			}
		} else {
			if(backLayout.getVisibility() == View.GONE) {
				backLayout.setVisibility(View.VISIBLE);
			}
			icon.setImageResource(backIconId);
		}
	}
	
	/**
	 * 根据类型指定字体样式 
	 */
	private void setTextStyle(TextView textView, CommonTitleType type) {
		// Every branch sets the enabled state, colour and typeface, so no look from an earlier
		// mode carries over. The two disabled types also turn the text view off, so it stops
		// taking clicks. Null, and any type not listed here, takes the last branch.
		if(type == CommonTitleType.NONE) {
			textView.setEnabled(true);
			textView.setTextColor(this.getResources().getColor(R.color.white));//白色
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
		} else if(type == CommonTitleType.RIGHT_TEXT_ABLE) {
			textView.setEnabled(true);
			textView.setTextColor(this.getResources().getColor(R.color.white));//白色粗体
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
		} else if(type == CommonTitleType.RIGHT_TEXT_DISABLE) {
			textView.setEnabled(false);
			textView.setTextColor(this.getResources().getColor(R.color.common_title_half_white)); 
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//白色半透明粗体
		} else if(type == CommonTitleType.RIGHT_TEXT_NORMAL_ABLE) {
			textView.setEnabled(true);
			textView.setTextColor(this.getResources().getColor(R.color.white));//白色
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
		} else if(type == CommonTitleType.RIGHT_TEXT_NORMAL_DISABLE) {
			textView.setEnabled(false);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			textView.setTextColor(this.getResources().getColor(R.color.common_title_half_white));//白色半透明
		} else {
			textView.setEnabled(true);
			textView.setTextColor(this.getResources().getColor(R.color.white));//默认白色无粗体
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} 
	}
	
	/**
	 * 设置本身的背景 
	 */
	private void setBackgroundByType(CommonTitleType type) {
		// Only these two types change the background; any other value keeps the current one,
		// including one from an earlier mode.
		if(type == CommonTitleType.BLUE_BACKGROUND) {
			this.setBackgroundResource(R.color.bg_common_blue);
		} else if(type == CommonTitleType.HALF_TRANSPARENT_BACKGROUND) {
			this.setBackgroundResource(R.color.bg_common_title_half_transparent);//半透明背景
		}
	}
	
	/**
	 * 根据TitleMode来填充CommonTitleView所有的值
	 * @param titleMode
	 */
	private void setData(CommonTitleMode titleMode) {
		setMainLayout(titleMode);
		
		setLeftData(titleMode);
		
		setRightData(titleMode);
		
		setMidData(titleMode);
	}
	
	/**
	 * 根据TitleMode来设置左边数据 
	 */
	private void setLeftData(CommonTitleMode titleMode) {
		// A missing style, a null leftType or NONE makes the icon INVISIBLE, so it keeps its
		// space. Any other type shows the icon, but setIconLayout may still hide its layout: for
		// SETTING_ICON the icon stays VISIBLE while its layout goes GONE.
		if(titleMode.style == null || titleMode.style.leftType == null || titleMode.style.leftType == CommonTitleType.NONE) {
			leftIcon.setVisibility(View.INVISIBLE);
		} else {
			leftIcon.setVisibility(View.VISIBLE);
			setIconLayout(leftIconLayout, leftIcon, titleMode.style.leftType);
		}
		
		// The mode title goes in the left text; null or empty hides it with GONE.
		if(!TextUtils.isEmpty(titleMode.title)) {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(titleMode.title);
		} else {
			leftText.setVisibility(View.GONE);
		}
		
		// Listeners are wired only while the icon is VISIBLE, which holds for every type except
		// NONE or null, even if the icon layout was hidden. Otherwise only leftLayout is cleared;
		// leftText never gets a listener.
		if(leftIcon.getVisibility()==View.VISIBLE){
			if(titleMode.leftListener==null){
				leftIcon.setClickable(false);
			}else{
				leftIcon.setClickable(true);
			}
			leftIcon.setOnClickListener(titleMode.leftListener);
			leftLayout.setOnClickListener(titleMode.leftListener);
		}else{
			leftLayout.setOnClickListener(null);
		}
	}	
	
	/**
	 * 设置最外层背景
	 * @param titleMode
	 */
	private void setMainLayout(CommonTitleMode titleMode) {
		// Null or NONE leaves the background as it is, so NONE does not undo an earlier blue or
		// half transparent background.
		if(titleMode.style != null && titleMode.style.backgroundType != null && titleMode.style.backgroundType != CommonTitleType.NONE) {
			setBackgroundByType(titleMode.style.backgroundType);
		}
	}
	
	/**
	 * 根据TitleMode来设置中间数据 
	 */
	private void setMidData(CommonTitleMode titleMode) {
		// Null or empty midContent changes nothing, so the earlier middle text and listener stay.
		// Non-empty text with a null midListener clears the listener.
		if(!TextUtils.isEmpty(titleMode.midContent)) {
			midText.setText(titleMode.midContent);
			midText.setOnClickListener(titleMode.midListener);
		} 
	}
	
	/**
	 * 根据TitleMode来设置右边数据 
	 */
	private void setRightData(CommonTitleMode titleMode) {
		if(titleMode.style == null || titleMode.style.rightType == null || titleMode.style.rightType == CommonTitleType.NONE) {
			rightIcon.setVisibility(View.INVISIBLE);
		} else {
			rightIcon.setVisibility(View.VISIBLE);
			setIconLayout(rightIconLayout, rightIcon, titleMode.style.rightType);
		}
	
		// rightContent fills the right text, styled by rightType; for example RIGHT_TEXT_DISABLE
		// gives disabled, bold, half white text. Null or empty hides it.
		if(!TextUtils.isEmpty(titleMode.rightContent)) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(titleMode.rightContent);
			// A null style or rightType falls to the default white normal style.
			setTextStyle(rightText, titleMode.style == null ? null : titleMode.style.rightType);
		} else {
			rightText.setVisibility(View.GONE);
		}

		// Unlike the left side, the right text also gets rightListener, but only while the icon is
		// VISIBLE; with no right icon type, only rightLayout is cleared.
		if(rightIcon.getVisibility()==View.VISIBLE){
			if(titleMode.rightListener==null){
				rightIcon.setClickable(false);
			}else{
				rightIcon.setClickable(true);
			}
			rightIcon.setOnClickListener(titleMode.rightListener);
			rightText.setOnClickListener(titleMode.rightListener);
			rightLayout.setOnClickListener(titleMode.rightListener);
		}else{
			rightLayout.setOnClickListener(null);
		}
		// Applied on every setMode, so a mode with redDotEnabled false hides a dot that was shown
		// before.
		setVisibilityRedDot(titleMode.redDotEnabled);
	}
	
	/**
	 * Returns the inflated view, which is null before onFinishInflate.
	 */
	public View getRightIconView(){
		return rightIcon;
	}
	
	public View getRightTextView(){
		return rightText;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}
	
	/**
	 * 修改中间标题
	 */
	public void setMidContentTv(String str) {
		// Null or empty text is ignored and the current title stays; the stored mode's midContent
		// is not updated.
		if (str != null && str.length() > 0) {
			midText.setText(str);
		}
	}
	
	/**
	 * 设置公共标题页属性 
	 * @param titleMode
	 */
	public void setMode(CommonTitleMode titleMode) {
		// The mode is stored before it is applied, so later calls to setVisibilityForProgressBar
		// see its style; null is rejected at once.
		if (titleMode != null) {
			this.mode = titleMode;
			setData(mode);
		} else {
			throw new NullPointerException("CommonTitleMode can not be null!");
		}
	}
	
	/**
	 *  设置进度条是否可见
	 * @param visibility 是否可见
	 */
	public void  setVisibilityForProgressBar(int visibility){
		// Does nothing before setMode. The half transparent background uses the black bar, every
		// other one (or no style) the white bar, and only one is ever shown.
		if(mode!=null){
			if(mode.style!=null && mode.style.backgroundType==CommonTitleType.HALF_TRANSPARENT_BACKGROUND){
				blackProgressBar.setVisibility(visibility);
				whiteProgressBar.setVisibility(View.GONE);
			}else{
				whiteProgressBar.setVisibility(visibility);
				blackProgressBar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 *  是否显示红点
	 * @param redDotVisible 是否可见
	 */
	public void  setVisibilityRedDot(boolean redDotVisible){
		if(redDotVisible){
			redDot.setVisibility(View.VISIBLE);
			this.redDotVisible = true;
		}else{
			redDot.setVisibility(View.GONE);
			this.redDotVisible = false;
		}
	}
	
}
