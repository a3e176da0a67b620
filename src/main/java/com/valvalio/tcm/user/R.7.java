package com.valvalio.tcm.user;

public final class R {
	public static final class style {
		public static final int Dialog_Translucent_NoTitle = 0x7f0b0024;
		public static final int AppBaseTheme = 0x7f0b005d;
		public static final int AppTheme = 0x7f0b002f;
		public static final int BlueButton = 0x7f0b001e;
		public static final int GreenButton = 0x7f0b0020;
		public static final int OrangeButton = 0x7f0b001f;
		public static final int RedButton = 0x7f0b0021;
		public static final int WhiteButton = 0x7f0b0022;
		public static final int WhiteStrokeButton = 0x7f0b0023;
		public static final int GreenRadio=0x7f0b0026;
		public static final int GreenTabRadioGroupHorizontal=0x7f0b0027;
		public static final int GreenTabRadio=0x7f0b0028;
		public static final int RadioButton=0x7f0b003c;
		public static final int GreenTitleBar=0x7f0b0029;
		public static final int GreenTitle=0x7f0b002a;
		public static final int TitleBar=0x7f0b0034;
		public static final int Title=0x7f0b0035;
		public static final int TitleWhite=0x7f0b0036;
		public static final int TextAppearance_TabPageIndicator = 0x7f0b0003;
		public static final int popwinanimation=0x7f0b003d;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0b0013;
		public static final int AnimationFade=0x7f0b003e;
		public static final int MyRatingBar=0x7f0b003f;
		public static final int lan_DialogWindowAnim=0x7f0b0008;
		public static final int snapshotDialogWindowAnim=0x7f0b0009;
		public static final int Theme_UMDefault = 0x7f0b0016;
		public static final int Theme_UMDialog = 0x7f0b0015;
		public static final int Theme_PageIndicatorDefaults = 0x7f0b0000;
		public static final int Notitle_Fullscreen = 0x7f0b000c;
		public static final int Dialog_Fullscreen = 0x7f0b000b;
		public static final int notitleDialog = 0x7f0b000a;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b000d;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0b000e;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b000f;
		public static final int umeng_socialize_dialog_animations = 0x7f0b0012;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0b0010;
		public static final int umeng_socialize_popup_dialog = 0x7f0b0011;
		public static final int umeng_socialize_shareboard_animation = 0x7f0b0014;
		public static final int umeng_socialize_divider = 0x7f0b0017;
		public static final int umeng_socialize_list_item = 0x7f0b0018;
		public static final int umeng_socialize_edit_padding = 0x7f0b0019;
		public static final int Widget = 0x7f0b0001;
		public static final int Widget_TabPageIndicator = 0x7f0b0002;
		public static final int Widget_IconPageIndicator = 0x7f0b0004;
		public static final int alert_dialog = 0x7f0b0005;
		public static final int dialog_blue_button = 0x7f0b0006;
		public static final int scrshot_dlg_style = 0x7f0b0007;

		//----------------------------------------------------------------------------------
		public static final int chat_text_date_style = 0x7f0b0031;
		public static final int chat_content_date_style = 0x7f0b0032;
		public static final int chat_text_name_style = 0x7f0b0033;
		public static final int cancelInferringPopuAnimation = 0x7f0b0030;
		public static final int starRatingBar = 0x7f0b002e;
		public static final int CustomCheckboxTheme = 0x7f0b002d;
		public static final int footerButton = 0x7f0b002b;
		
		public static final int PopupWindowAnimation=0x7f0b002c;

		//--------------------------------------------------------------------------------------
		
		public static final int expertInfo_radioButton = 0x7f0b0037;
		public static final int expert_ratingbar_style = 0x7f0b0039;
		public static final int review_ratingbar_style = 0x7f0b003a;
		public static final int other_tipes_style = 0x7f0b0038;
		
		public static final int ask_pay_checkbox = 0x7f0b003b;
		
		public static final int open_windows_title = 0x7f0b0025;
		public static final int top_category_scroll_view_item_text = 0x7f0b0040;
		public static final int title_bar_style = 0x7f0b0041;
		public static final int back_view = 0x7f0b0042;
		public static final int title_bar_button = 0x7f0b0043;
		public static final int common_button = 0x7f0b0044;
		public static final int text_on_button = 0x7f0b0045;
		public static final int title_text_style = 0x7f0b0046;
		public static final int subscribe_my_tip_text = 0x7f0b0047;
		public static final int subscribe_seperate_line = 0x7f0b0048;
		public static final int subscribe_flow_layout = 0x7f0b0049;
		public static final int subscribe_more_tip_text = 0x7f0b004a;
		public static final int item_title = 0x7f0b004c;
		public static final int item_secondary_text = 0x7f0b004d;
		public static final int item_local = 0x7f0b004e;
		public static final int item_abstract = 0x7f0b004f;
		public static final int item_comment_content = 0x7f0b0050;
		public static final int detail_title_bar_style = 0x7f0b0051;
		public static final int TabPageIndicator = 0x7f0b0052;
		public static final int tabPageIndicatortext = 0x7f0b0053;
		public static final int left_drawer_count = 0x7f0b0054;
		public static final int patient_message_title_style = 0x7f0b0055;
		public static final int patient_message_details_style = 0x7f0b0056;
		public static final int doctor_score_ratingbar = 0x7f0b0057;
		public static final int left_text_record_time_style = 0x7f0b0058;
		public static final int green_btn = 0x7f0b0059;
		public static final int warning_text = 0x7f0b005b;
		public static final int cancel_reason_checkbox = 0x7f0b005a;
		public static final int title_style = 0x7f0b005c;
		public static final int channel_btn_order_text = 0x7f0b004b;
		public static final int ump_translucent = 0x7f0b005e;

		public static final int CalendarTitle = 0x7f0b001a;
		public static final int CalendarCell = 0x7f0b001b;
		public static final int CalendarCell_DayHeader = 0x7f0b001c;
		public static final int CalendarCell_CalendarDate = 0x7f0b001d;
	}

	public static final class styleable {
		public static final int calendar_cell_state_selectable = 0x00000000;
		public static final int calendar_cell_state_current_month = 0x00000001;
		public static final int calendar_cell_state_today = 0x00000002;
		public static final int calendar_cell_state_range_first = 0x00000003;
		public static final int calendar_cell_state_range_middle = 0x00000004;
		public static final int calendar_cell_state_range_last = 0x00000005;
		public static final int calendar_cell_state_highlighted = 0x00000006;
		public static final int CalendarPickerView_android_background = 0x00000000;
		public static final int CalendarPickerView_dividerColor = 0x00000001;
		public static final int CalendarPickerView_dayBackground = 0x00000002;
		public static final int CalendarPickerView_dayTextColor = 0x00000003;
		public static final int CalendarPickerView_titleTextColor = 0x00000004;
		public static final int CalendarPickerView_headerTextColor = 0x00000005;

		public static final int CirclePageIndicator_android_orientation = 0x00000000;
		public static final int CirclePageIndicator_android_background = 0x00000001;
		public static final int CirclePageIndicator_centered = 0x00000002;
		public static final int CirclePageIndicator_fillColor = 0x00000004;
		public static final int CirclePageIndicator_pageColor = 0x00000005;
		public static final int CirclePageIndicator_radius = 0x00000006;
		public static final int CirclePageIndicator_snap = 0x00000007;
		public static final int CirclePageIndicator_strokeColor = 0x00000008;
		public static final int CirclePageIndicator_strokeWidth = 0x00000003;

		public static final int CircularProgressButton_cpb_selectorIdle = 0x00000000;
		public static final int CircularProgressButton_cpb_selectorComplete = 0x00000001;
		public static final int CircularProgressButton_cpb_selectorError = 0x00000002;
		public static final int CircularProgressButton_cpb_textComplete = 0x00000003;
		public static final int CircularProgressButton_cpb_textIdle = 0x00000004;
		public static final int CircularProgressButton_cpb_textError = 0x00000005;
		public static final int CircularProgressButton_cpb_colorProgress = 0x00000006;
		public static final int CircularProgressButton_cpb_colorIndicator = 0x00000007;
		public static final int CircularProgressButton_cpb_colorIndicatorBackground = 0x00000008;
		public static final int CircularProgressButton_cpb_iconError = 0x00000009;
		public static final int CircularProgressButton_cpb_iconComplete = 0x0000000a;
		public static final int CircularProgressButton_cpb_cornerRadius = 0x0000000b;
		public static final int CircularProgressButton_cpb_paddingProgress = 0x0000000c;
			
		public static final int CompoundButton_buttonDrawable = 0x00000000;

		public static final int CustomShapeImageView_shape = 0x00000000;
		public static final int CustomShapeImageView_svg_raw_resource = 0x00000001;
		
		public static final int HorizontalListView_android_fadingEdgeLength = 0x00000000;
		public static final int HorizontalListView_android_divider = 0x00000001;
		public static final int HorizontalListView_android_requiresFadingEdge = 0x00000002;
		public static final int HorizontalListView_dividerWidth = 0x00000003;

		public static final int Rotate3dAnimation_rollType = 0x00000000;
		public static final int Rotate3dAnimation_fromDeg = 0x00000001;
		public static final int Rotate3dAnimation_toDeg = 0x00000002;
		public static final int Rotate3dAnimation_pivotX = 0x00000003;
		public static final int Rotate3dAnimation_pivotY = 0x00000004;

		public static final int LinePageIndicator_android_background = 0x00000000;
		public static final int LinePageIndicator_centered = 0x00000001;
		public static final int LinePageIndicator_selectedColor = 0x00000002;
		public static final int LinePageIndicator_strokeWidth = 0x00000003;
		public static final int LinePageIndicator_unselectedColor = 0x00000004;
		public static final int LinePageIndicator_lineWidth = 0x00000005;
		public static final int LinePageIndicator_gapWidth = 0x00000006;

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;
		public static final int PagerSlidingTabStrip_selectedTabTextColor = 0x00000002;
		public static final int PagerSlidingTabStrip_textColor = 0x00000003;
		public static final int PagerSlidingTabStrip_textSize = 0x00000004;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00000005;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000006;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000007;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000008;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000009;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x0000000a;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x0000000b;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 0x0000000c;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000d;

		public static final int PullScrollView_header = 0x00000000;
		public static final int PullScrollView_headerHeight = 0x00000001;
		public static final int PullScrollView_headerVisibleHeight = 0x00000002;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
		public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
		public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
		public static final int PullToRefresh_ptrMode = 0x00000004;
		public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
		public static final int PullToRefresh_ptrDrawable = 0x00000006;
		public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
		public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
		public static final int PullToRefresh_ptrOverScroll = 0x00000009;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
		public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
		public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
		public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
		public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;

		public static final int StepView_steps = 0x00000000;
		public static final int StepView_current_step = 0x00000001;
		public static final int StepView_and_next_line = 0x00000002;
		public static final int StepView_step_item_size = 0x00000003;

		public static final int TitlePageIndicator_android_textSize = 0x00000000;
		public static final int TitlePageIndicator_android_textColor = 0x00000001;
		public static final int TitlePageIndicator_android_background = 0x00000002;
		public static final int TitlePageIndicator_clipPadding = 0x00000004;
		public static final int TitlePageIndicator_footerColor = 0x00000005;
		public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000008;
		public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000007;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000009;
		public static final int TitlePageIndicator_footerLineHeight = 0x00000006;
		public static final int TitlePageIndicator_footerPadding = 0x0000000a;
		public static final int TitlePageIndicator_linePosition = 0x0000000b;
		public static final int TitlePageIndicator_selectedBold = 0x0000000c;
		public static final int TitlePageIndicator_selectedColor = 0x00000003;
		public static final int TitlePageIndicator_titlePadding = 0x0000000d;
		public static final int TitlePageIndicator_topPadding = 0x0000000e;

		public static final int Topbar_title = 0x00000000;
		public static final int Topbar_return_button_visibility = 0x00000001;
		public static final int Topbar_right_button_text = 0x00000002;
		public static final int Topbar_right_button_drawable_left = 0x00000003;
		public static final int Topbar_left_button_text = 0x00000004;
		public static final int Topbar_right_button_image = 0x00000005;
		public static final int Topbar_in_fragment = 0x00000006;

		public static final int UnderlinePageIndicator_android_background = 0x00000000;
		public static final int UnderlinePageIndicator_fadeLength = 0x00000004;
		public static final int UnderlinePageIndicator_fadeDelay = 0x00000003;
		public static final int UnderlinePageIndicator_fades = 0x00000002;
		public static final int UnderlinePageIndicator_selectedColor = 0x00000001;
		
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x00000001;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x00000002;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000003;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000004;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x00000005;

		public static final int roundedimageview_border_thickness = 0x00000000;
		public static final int roundedimageview_border_inside_color = 0x00000001;
		public static final int roundedimageview_border_outside_color = 0x00000002;

		public static final int[] CalendarPickerView = {
				android.R.attr.background, 0x7f010024, 0x7f010025, 0x7f010026,
				0x7f010027, 0x7f010028
		};
		public static final int[] calendar_cell = new int[] {
				0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
				0x7f01002d, 0x7f01002e, 0x7f01002f
		};
		public static final int[] CirclePageIndicator = {
				android.R.attr.orientation, android.R.attr.background, 0x7f010006, 0x7f010008, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
		};
		public static final int[] CircularProgressButton = {
				0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
				0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062
		};
		public static final int[] CompoundButton= {
			0x7f010055
		};
		public static final int[] CustomShapeImageView = {
				0x7f010063, 0x7f010064
		};
		public static final int[] HorizontalListView = {
				android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge,
				0x7f010046
		};
		public static final int[] Rotate3dAnimation= {
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
		};
		public static final int[] LinePageIndicator = {
				android.R.attr.background, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000f, 0x7f010010
		};
		public static final int[] PagerSlidingTabStrip = {
				0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
				0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054
		};
		public static final int[] PullScrollView = {
				0x7f010065, 0x7f010066, 0x7f010067
		};
		public static final int[] PullToRefresh = {
				0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
				0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
				0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042
		};
		public static final int[] StepView = {
				0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b
		};
		public static final int[] TitlePageIndicator = {
				android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, 0x7f010007, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
		};
		public static final int[] Topbar = {
				0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072
		};
		public static final int[] UnderlinePageIndicator = {
				android.R.attr.background, 0x7f010007, 0x7f01001c, 0x7f01001d, 0x7f01001e
		};
		public static final int[] ViewPagerIndicator = new int[] {
				0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005
		};
		public static final int[] roundedimageview = {
				0x7f010043, 0x7f010044, 0x7f010045
		};
	};

}
