package com.valvalio.tcm.user.common.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.user.R;

/**
 * 通过WindowManager显示的可带标题、内容和图标的Toast。
 */
public class SuperToast {

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////STATICS VARS//////////////////////////////////////////////////

	/** Each SuperToast TAG for the status. **/
	private static final String TAG = SuperToast.class.getSimpleName();
	private static final String ERROR_CONTEXTNULL = " - You cannot use a null context.";
	private static final String ERROR_DURATIONTOOLONG = " - You should NEVER specify a duration greater than four and a half seconds for a SuperToast.";
	/**
	 * On dismiss listener.
	 **/
	private OnDismissListener mOnDismissListener;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////INTERFACE/////////////////////////////////////////////////////

	/**
	 * 用于与该SuperToast实例关联的事件的回调接口。当前支持{@link #setOnDismissListener(OnDismissListener)}.
	 **/
	public static interface OnDismissListener {
		/**
		 * SuperToast被关闭时调用。
		 *
		 * @param view SuperToast的视图
		 */
		public void onDismiss(View view);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////DURATION LENGTH///////////////////////////////////////////////

	/**
	 * A class providing static fields as default duration values in milliseconds.
	 */
	public static class Duration {

		/**
		 * Milliseconds. EXTRA_LONG is also the upper limit enforced by setDuration.
		 */
		public static final int EXTRA_LONG = 4500;
		public static final int LONG = 3500;
		public static final int MEDIUM = 2750;
		public static final int SHORT = 2000;
		public static final int VERY_SHORT = 1500;

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////ICONS/////////////////////////////////////////////////////////

	/**
	 * A class providing static fields as default icon resources.
	 */
	public static class Icon {

		/**
		 * Dark icons for SuperToast to use.
		 */
		public static class Dark {

		}

		/**
		 * Light icons for SuperToast to use.
		 */
		public static class Light {

			public static final int ERROR = R.drawable.icon_light_error;
			public static final int HELP = R.drawable.icon_light_help;
			public static final int INFO = R.drawable.icon_light_info;
			public static final int SUCCES = R.drawable.icon_light_succes;
			public static final int WARN = R.drawable.icon_light_warn;
		}
	}

	public static class TextSize {

		public static final int EXTRA_SMALL = 12;
		public static final int LARGE = 18;
		public static final int MEDIUM = 16;
		public static final int SMALL = 14;
	}

	public static enum Type {
		STANDARD, PROGRESS, PROGRESS_HORIZONTAL, BUTTON
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////GLOBAL VARS///////////////////////////////////////////////////

	// SuperToast Views
	private TextView mToastTitleView;
	private TextView mToastContent;
	private View mToastView;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowManagerParams;

	// SuperToast Values
	private Animations mAnimations = Animations.FADE;
	private Context mContext;
	private int mDuration = Duration.SHORT;
	private int mGravity = Gravity.CENTER;
	private int mXOffset = 0;
	private int mYOffset = 0;
	private LinearLayout mRootLayout;
	private int mBackground;
	private int mTypefaceStyle;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////CONSTRUCTOR///////////////////////////////////////////////////

	/**
	 * 创建一个新的SuperToast。
	 *
	 * @param context
	 *            SuperToast的上下文, 不能为null
	 */
	public SuperToast(Context context) {
		// Every resource and view lookup below needs the context, so null is rejected up front.
		if (context == null) {
			throw new IllegalArgumentException(TAG + ERROR_CONTEXTNULL);
		}

		mContext = context;

		// Default vertical offset. setGravity replaces it.
		mYOffset = mContext.getResources().getDimensionPixelSize(R.dimen.toast_hover);
		// Inflated without a parent. The window layout comes from the params built in show().
		mToastView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.common_toast, null);
		// The WindowManager is taken from the application context, not the context passed in.
		mWindowManager = (WindowManager) mToastView.getContext()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		mRootLayout = (LinearLayout) mToastView.findViewById(R.id.root_layout);
		
		mToastTitleView = (TextView) mToastView
				.findViewById(R.id.tv_toast_title);
		// Title and content stay hidden until a text or icon setter makes them visible.
		mToastTitleView.setVisibility(View.GONE);

		mToastContent = (TextView) mToastView
				.findViewById(R.id.tv_toast_content);
		mToastContent.setVisibility(View.GONE);
		
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////PUBLIC METHODS////////////////////////////////////////////////

	/**
	 * 显示SuperToast。标题和内容都为空时不显示。
	 */
	public void show() {
		// Both views start with no text, so a toast that was never filled is silently skipped.
		if(TextUtils.isEmpty(getTitleText()) && TextUtils.isEmpty(getContentText())){
			return;
		}
		// The params are rebuilt on each call and read gravity, offsets and animation at that
		// moment. Setters called after show() do not move or restyle a displayed toast. Until the
		// first show(), getWindowManagerParams returns null.
		mWindowManagerParams = new WindowManager.LayoutParams();
		mWindowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// While shown, the toast keeps the screen on, takes no key focus and lets touches pass to
		// whatever is beneath it.
		mWindowManagerParams.flags =
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
		mWindowManagerParams.windowAnimations = getAnimation();
		mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mWindowManagerParams.gravity = mGravity;
		mWindowManagerParams.x = mXOffset;
		mWindowManagerParams.y = mYOffset;

		// Display is handed to ManagerSuperToast. This method only prepares the params.
		ManagerSuperToast.getInstance().add(this);
	}

	public void setTitleText(CharSequence text) {
		mToastTitleView.setText(text);
		// The title is made visible even when the text is empty.
		mToastTitleView.setVisibility(View.VISIBLE);
	}

	public void setTitleText(int resId) {
		mToastTitleView.setText(resId);
		mToastTitleView.setVisibility(View.VISIBLE);
	}

	public void setContentText(CharSequence text) {
		setContentText(text, null);
	}

	public void setContentText(CharSequence text, String defaultText) {
		// Null or empty text falls back to defaultText. The one-argument overload passes null, so
		// in that case the view is shown with no text.
		mToastContent.setText(!TextUtils.isEmpty(text) ? text : defaultText);
		mToastContent.setVisibility(View.VISIBLE);
	}

	public void setContentText(int resId) {
		mToastContent.setText(resId);
		mToastContent.setVisibility(View.VISIBLE);
	}

	public CharSequence getTitleText() {
		return mToastTitleView.getText();
	}

	public CharSequence getContentText() {
		return mToastContent.getText();
	}

	public void setTypefaceStyle(int typefaceStyle) {
		mTypefaceStyle = typefaceStyle;

		// Keeps each view's current typeface and changes only the style, e.g. Typeface.BOLD.
		mToastTitleView.setTypeface(mToastTitleView.getTypeface(), typefaceStyle);
		mToastContent.setTypeface(mToastContent.getTypeface(), typefaceStyle);
	}

	/**
	 * 返回SuperToast的字体样式, 取值见{@link android.graphics.Typeface}.
	 *
	 * @return SuperToast的字体样式
	 */
	public int getTypefaceStyle() {
		return mTypefaceStyle;
	}

	/**
	 * 设置SuperToast标题的文本颜色。
	 *
	 * @param textColor SuperToast的文本颜色
	 */
	public void setTitleTextColor(int textColor) {
		mToastTitleView.setTextColor(textColor);
	}
	
	public void setContentTextColor(int textColor) {
		mToastContent.setTextColor(textColor);
	}

	/**
	 * 返回SuperToast标题当前使用的文本颜色。
	 *
	 * @return int颜色的文本
	 */
	public int getTitleTextColor() {
		return mToastTitleView.getCurrentTextColor();
	}
	
	public int getContentTextColor() {
		return mToastContent.getCurrentTextColor();
	}

	/**
	 * 设置SuperToast的TitleTextView的文本大小。
	 *
	 * @param textSize SuperToast的TitleTextView的文本大小
	 */
	public void setTitleTextSize(int textSize) {
		// TextView.setTextSize(float) takes sp, while getTitleTextSize returns pixels. So 16 sp
		// reads back as 32 at a scaled density of 2.
		mToastTitleView.setTextSize(textSize);
	}

	/**
	 * 设置SuperToast的ContentTextView的文本大小。
	 *
	 * @param textSize SuperToast的ContentTextView的文本大小
	 */
	public void setContentTextSize(int textSize) {
		// Same unit split as the title: set in sp, read back in pixels.
		mToastContent.setTextSize(textSize);
	}

	/**
	 * 返回SuperToast的当前标题大小
	 *
	 * @return 以像素为单位的标题文字大小
	 */
	public float getTitleTextSize() {
		return mToastTitleView.getTextSize();
	}
	
	/**
	 * 返回SuperToast的当前内容大小
	 *
	 * @return 以像素为单位的内容文字大小
	 */
	public float getContentTextSize() {
		return mToastContent.getTextSize();
	}

	/**
	 * 设置SuperToast的持续时间，单位为毫秒。<br>
	 * <br>
	 * 超过4.5秒时按4.5秒处理。
	 *
	 * @param duration SuperToast的持续时间
	 */
	public void setDuration(int duration) {
		// Durations above 4500 ms are clamped to 4500 and logged. There is no lower bound, so zero
		// or negative values are stored unchanged.
		if (duration > Duration.EXTRA_LONG) {
			MyLogger.getLogger(TAG).i(
					TAG + ERROR_DURATIONTOOLONG);
			mDuration = Duration.EXTRA_LONG;
		} else {
			mDuration = duration;
		}
	}

	/**
	 * 获取SuperToast的持续时间。
	 *
	 * @return SuperToast的持续时间
	 * 
	 * @see #setDuration(int)
	 */
	public int getDuration() {
		return mDuration;
	}

	/**
	 * 设置SuperToast标题的图标, 图标位于标题文本的指定位置。
	 * 
	 * @param iconResource SuperToast的图标的资源
	 * @param iconPosition 图标相对于标题文本的位置
	 */
	public void setIcon(int iconResource, IconPosition iconPosition) {
		// Replaces all four compound drawables of the title with the single icon. A null position
		// sets no icon but still shows the title.
		if (iconPosition == IconPosition.BOTTOM) {
			mToastTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mContext.getResources().getDrawable(iconResource));
		}else if (iconPosition == IconPosition.LEFT) {
			mToastTitleView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(iconResource), null, null, null);
		}else if (iconPosition == IconPosition.RIGHT) {
			mToastTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(iconResource), null);
		}else if (iconPosition == IconPosition.TOP) {
			mToastTitleView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(iconResource), null, null);
		}
		
		mToastTitleView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置SuperToast的背景资源。
	 *
	 * @param background SuperToast的背景资源
	 */
	public void setBackground(int background) {
		// The resource id is stored because getBackground returns the id, not a drawable.
		mBackground = background;
		mRootLayout.setBackgroundResource(background);
	}

	/**
	 * 获取SuperToast的背景资源。
	 *
	 * @return SuperToast的背景资源
	 */
	public int getBackground() {
		return mBackground;
	}

	/**
	 * 设置SuperToast的重力和偏移量。默认居中显示, 纵向偏移量为toast_hover尺寸。
	 *
	 * @param gravity SuperToast使用的重力
	 * @param xOffset X方向偏移量
	 * @param yOffset Y方向偏移量
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		// These values are only read by show(). See the note there.
		mGravity = gravity;
		mXOffset = xOffset;
		mYOffset = yOffset;
	}

	/**
	 * 设置SuperToast的动画类型为进入和出去。
	 *
	 * @param animations SuperToast要使用的动画
	 *
	 * @see #getAnimations()
	 */
	public void setAnimations(Animations animations) {
		// Null falls through to the platform toast animation in getAnimation.
		mAnimations = animations;
	}

	/**
	 * 获取SuperToast用来进入和出去的动画类型。
	 *
	 * @return SuperToast的当前使用Animations枚举
	 *
	 * @see #setAnimations(Animations)
	 */
	public Animations getAnimations() {
		return mAnimations;
	}

	/**
	 * 设置一个OnDismissListener。
	 *
	 * @param onDismissListener 要设置的OnDismissListener
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}

	/**
	 * Returns the set OnDismissListener.
	 *
	 * @return the set {@link OnDismissListener}
	 *         
	 * @see #setOnDismissListener(OnDismissListener)
	 */
	public OnDismissListener getOnDismissListener() {
		return mOnDismissListener;
	}

	/**
	 * 通过ManagerSuperToast移除该SuperToast。
	 */
	public void dismiss() {
		
		// Goes through the same singleton that show() adds to.
		ManagerSuperToast.getInstance().removeSuperToast(this);
		
	}

	/**
	 * 返回显示SuperToast标题的TextView。可以用来设置SuperToast未提供的其他属性。
	 *
	 * @return TextView SuperToast的标题
	 *
	 * @see #getTitleText()
	 */
	public TextView getTitleTextView() {
		// Returns the live view. Changes made through it apply directly and are not reflected in
		// fields such as mTypefaceStyle.
		return mToastTitleView;
	}
	
	/**
	 * 返回显示SuperToast内容的TextView。可以用来设置SuperToast未提供的其他属性。
	 *
	 * @return TextView SuperToast的内容
	 *
	 * @see #getContentText()
	 */
	public TextView getContentTextView() {
		return mToastContent;
	}

	/**
	 * 返回SuperToast的视图。
	 *
	 * @return SuperToast的视图
	 **/
	public View getView() {
		return mToastView;
	}

	/**
	 * 返回SuperToast当前是否可见。
	 *
	 * @return SuperToast的当前可见性
	 */
	public boolean isShowing() {
		// isShown is false until the view is attached to a window and all its ancestors are
		// visible.
		return mToastView != null && mToastView.isShown();
	}

	/**
	 * Returns the WindowManager used to display the SuperToast.
	 *
	 * @return the WindowManager instance.
	 */
	public WindowManager getWindowManager() {
		return mWindowManager;
	}

	/**
	 * Returns an instance of LayoutParams used by the WindowManager to display
	 * the SuperToast.
	 *
	 * @return Instance of LayoutParams.
	 */
	public WindowManager.LayoutParams getWindowManagerParams() {
		return mWindowManagerParams;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////PRIVATE METHODS/////////////////////////////////////////////////

	/**
	 * Maps the SuperToast's {@link Animations}
	 * value to an Android default animation resource.
	 *
	 * @return int value of one of Android's default animation resources.
	 */
	private int getAnimation() {
		// FADE, and any value not listed, maps to the platform toast animation.
		return mAnimations == Animations.FLYIN ? android.R.style.Animation_Translucent
				: mAnimations == Animations.SCALE ? android.R.style.Animation_Dialog
						: mAnimations == Animations.POPUP ? android.R.style.Animation_InputMethod
								: android.R.style.Animation_Toast;
	}

	/**
	 * This applies a Style to a SuperToast. Used by the create methods
	 * for ease of use.
	 *
	 * @param style
	 *            The Style to apply.
	 */
	private void setStyle(Style style) {
		// One textColor is applied to both title and content. create calls this after setting the
		// text, so the style changes appearance only, not the text or duration.
		setAnimations(style.animations);
		setTypefaceStyle(style.typefaceStyle);
		setTitleTextColor(style.textColor);
		setContentTextColor(style.textColor);
		setBackground(style.background);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////STATIC METHODS////////////////////////////////////////////////

	/**
	 * Units the SuperToast constructor and applying text values for prettier
	 * one line usage.
	 *
	 * @param context
	 *            The context that this SuperToast should display itself from
	 * @param textTitleCharSequence
	 *            The title text
	 * @param textContentCharSequence
	 *            The content text
	 * @param durationInteger
	 *            How long in milliseconds this SuperToast is displayed
	 *
	 * @return A new instance of a SuperToast
	 */
	public static SuperToast create(Context context,
			CharSequence textTitleCharSequence, CharSequence textContentCharSequence,
			int durationInteger) {
		// setTitleText always shows the title view, even when the given title is null or empty.
		SuperToast superToast = new SuperToast(context);
		superToast.setTitleText(textTitleCharSequence);
		superToast.setContentText(textContentCharSequence);
		superToast.setDuration(durationInteger);

		return superToast;
	}

	/**
	 * Unites the SuperToast constructor and applying text values and an
	 * Animations value for prettier one line usage.
	 *
	 * @param context
	 *            The context that this SuperToast should display itself from
	 * @param textTitleCharSequence
	 *            The title text
	 * @param textContentCharSequence
	 *            The content text
	 * @param durationInteger
	 *            How long in milliseconds this SuperToast is displayed
	 * @param animations
	 *            A Animations value that is applied as enter and exit
	 *            animations to the SuperToast
	 *
	 * @return A new instance of a SuperToast
	 */
	public static SuperToast create(Context context,
			CharSequence textTitleCharSequence, CharSequence textContentCharSequence,
			int durationInteger, Animations animations) {
		SuperToast superToast = new SuperToast(context);
		superToast.setTitleText(textTitleCharSequence);
		superToast.setContentText(textContentCharSequence);
		superToast.setDuration(durationInteger);
		superToast.setAnimations(animations);

		return superToast;
	}

	/**
	 * Units the SuperToast constructor and applying text values and a Style
	 * value for prettier one line usage.<br>
	 * <br>
	 * The Style overrides the animations, typeface, text colors and background.
	 *
	 * @param context
	 *            The context that this SuperToast should display itself from
	 * @param textTitleCharSequence
	 *            The title text
	 * @param textContentCharSequence
	 *            The content text
	 * @param durationInteger
	 *            How long in milliseconds this SuperToast is displayed
	 * @param style
	 *            A Style value
	 *
	 * @see Style
	 *
	 * @return A new instance of a SuperToast
	 */
	public static SuperToast create(Context context,
			CharSequence textTitleCharSequence, CharSequence textContentCharSequence,
			int durationInteger, Style style) {
		SuperToast superToast = new SuperToast(context);
		superToast.setTitleText(textTitleCharSequence);
		superToast.setContentText(textContentCharSequence);
		superToast.setDuration(durationInteger);
		superToast.setStyle(style);

		return superToast;
	}

	/**
	 * Cancels all SuperToasts managed by ManagerSuperToast.
	 **/
	public static void cancelAllSuperToasts() {
		// Delegates to the same ManagerSuperToast instance that show() and dismiss() use.
		ManagerSuperToast.getInstance().cancelAllSuperToasts();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////ENUMERATIONS//////////////////////////////////////////////

	/**
	 * An enum defining the entering and the exit animations of the SuperToast.
	 */
	public static enum Animations {
		FADE, FLYIN, SCALE, POPUP
	}

	/**
	 * An enum defining the icon position of SuperToast
	 */
	public static enum IconPosition {
		LEFT, RIGHT, TOP, BOTTOM
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////CALLBACK INTERFACE////////////////////////////////////////////

	/**
	 * Callback interface for click events associated with a SuperToast.
	 */
	public interface OnClickListener {

		/**
		 * Called when the view has been clicked.
		 * 
		 * @param view
		 *            The view that has been clicked
		 * @param token
		 *            The token passed along with the click
		 */
		public void onClick(android.view.View view, Parcelable token);
	}

}
