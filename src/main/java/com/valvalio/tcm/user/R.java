package com.valvalio.tcm.user;

public final class R {
	public static final class anim {
		public static final int bottom_down = 0x7f040000;
		public static final int bottom_up = 0x7f040001;
		public static final int drop_down = 0x7f040002;
		public static final int enter_popwin_animation = 0x7f040003;
		public static final int error_frame_in = 0x7f040004;
		public static final int error_x_in = 0x7f040005;
		public static final int modal_in = 0x7f040006;
		public static final int modal_out = 0x7f040007;
		public static final int out_popwin_animation = 0x7f040008;
		public static final int shake_umeng_socialize_cycle_5 = 0x7f040009;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f04000a;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f04000b;
		public static final int shake_umeng_socialize_edit_anim = 0x7f04000c;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f04000d;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f04000e;
		public static final int slide_bottom_in = 0x7f04000f;
		public static final int slide_down_out = 0x7f040010;
		public static final int slide_in_from_bottom = 0x7f040011;
		public static final int slide_in_from_top = 0x7f040012;
		public static final int slide_left_out = 0x7f040013;
		public static final int slide_out_to_bottom = 0x7f040014;
		public static final int slide_out_to_top = 0x7f040015;
		public static final int slide_right_in = 0x7f040016;
		public static final int slide_top_out = 0x7f040017;
		public static final int slide_up_in = 0x7f040018;
		public static final int spread = 0x7f040019;
		public static final int static_anim = 0x7f04001a;
		public static final int success_bow_roate = 0x7f04001b;
		public static final int success_mask_layout = 0x7f04001c;
		public static final int translate_between_interface_top_in = 0x7f04001d;
		public static final int translate_between_interface_top_out = 0x7f04001e;
		public static final int twinkle = 0x7f04001f;
		public static final int umeng_fb_slide_in_from_left = 0x7f040020;
		public static final int umeng_fb_slide_in_from_right = 0x7f040021;
		public static final int umeng_fb_slide_out_from_left = 0x7f040022;
		public static final int umeng_fb_slide_out_from_right = 0x7f040023;
		public static final int umeng_socialize_fade_in = 0x7f040024;
		public static final int umeng_socialize_fade_out = 0x7f040025;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040026;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040027;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040028;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040029;
		public static final int z_rotate = 0x7f04002a;
		public static final int z_rotate_expand = 0x7f04002b;
		public static final int z_rotate_shrink = 0x7f04002c;
		public static final int zhaoyisheng_loading = 0x7f04002d;
		public static final int zhaoyisheng_pophidden_anim = 0x7f04002e;
		public static final int zhaoyisheng_popshow_anim = 0x7f04002f;
	}
	public static final class attr {
		public static final int and_next_line=0x7f01006a;
		public static final int border_inside_color=0x7f010044;
		public static final int border_outside_color=0x7f010045;
		public static final int border_thickness=0x7f010043;
		public static final int buttonDrawable=0x7f010055;
		public static final int centered=0x7f010006;
		public static final int clipPadding=0x7f010011;
		public static final int cpb_colorIndicator=0x7f01005d;
		public static final int cpb_colorIndicatorBackground=0x7f01005e;
		public static final int cpb_colorProgress=0x7f01005c;
		public static final int cpb_cornerRadius=0x7f010061;
		public static final int cpb_iconComplete=0x7f010060;
		public static final int cpb_iconError=0x7f01005f;
		public static final int cpb_paddingProgress=0x7f010062;
		public static final int cpb_selectorComplete=0x7f010057;
		public static final int cpb_selectorError=0x7f010058;
		public static final int cpb_selectorIdle=0x7f010056;
		public static final int cpb_textComplete=0x7f010059;
		public static final int cpb_textError=0x7f01005b;
		public static final int cpb_textIdle=0x7f01005a;
		public static final int current_step=0x7f010069;
		public static final int dayBackground=0x7f010025;
		public static final int dayTextColor=0x7f010026;
		public static final int dividerColor=0x7f010024;
		public static final int dividerWidth=0x7f010046;
		public static final int fadeDelay=0x7f01001d;
		public static final int fadeLength=0x7f01001e;
		public static final int fades=0x7f01001c;
		public static final int fillColor=0x7f01000a;
		public static final int footerColor=0x7f010012;
		public static final int footerIndicatorHeight=0x7f010015;
		public static final int footerIndicatorStyle=0x7f010014;
		public static final int footerIndicatorUnderlinePadding=0x7f010016;
		public static final int footerLineHeight=0x7f010013;
		public static final int footerPadding=0x7f010017;
		public static final int fromDeg=0x7f010020;
		public static final int gapWidth=0x7f010010;
		public static final int header=0x7f010065;
		public static final int headerHeight=0x7f010066;
		public static final int headerTextColor=0x7f010028;
		public static final int headerVisibleHeight=0x7f010067;
		public static final int in_fragment=0x7f010072;
		public static final int left_button_text=0x7f010070;
		public static final int linePosition=0x7f010018;
		public static final int lineWidth=0x7f01000f;
		public static final int pageColor=0x7f01000b;
		public static final int pivotX=0x7f010022;
		public static final int pivotY=0x7f010023;
		public static final int pstsDividerColor=0x7f01004e;
		public static final int pstsDividerPadding=0x7f010051;
		public static final int pstsIndicatorColor=0x7f010047;
		public static final int pstsIndicatorHeight=0x7f01004f;
		public static final int pstsScrollOffset=0x7f010052;
		public static final int pstsShouldExpand=0x7f01004c;
		public static final int pstsTabBackground=0x7f010053;
		public static final int pstsTabPaddingLeftRight=0x7f01004d;
		public static final int pstsTextAllCaps=0x7f010054;
		public static final int pstsUnderlineColor=0x7f010048;
		public static final int pstsUnderlineHeight=0x7f010050;
		public static final int ptrAdapterViewBackground=0x7f010040;
		public static final int ptrAnimationStyle=0x7f01003c;
		public static final int ptrDrawable=0x7f010036;
		public static final int ptrDrawableBottom=0x7f010042;
		public static final int ptrDrawableEnd=0x7f010038;
		public static final int ptrDrawableStart=0x7f010037;
		public static final int ptrDrawableTop=0x7f010041;
		public static final int ptrHeaderBackground=0x7f010031;
		public static final int ptrHeaderSubTextColor=0x7f010033;
		public static final int ptrHeaderTextAppearance=0x7f01003a;
		public static final int ptrHeaderTextColor=0x7f010032;
		public static final int ptrListViewExtrasEnabled=0x7f01003e;
		public static final int ptrMode=0x7f010034;
		public static final int ptrOverScroll=0x7f010039;
		public static final int ptrRefreshableViewBackground=0x7f010030;
		public static final int ptrRotateDrawableWhilePulling=0x7f01003f;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f01003d;
		public static final int ptrShowIndicator=0x7f010035;
		public static final int ptrSubHeaderTextAppearance=0x7f01003b;
		public static final int radius=0x7f01000c;
		public static final int return_button_visibility=0x7f01006d;
		public static final int right_button_drawable_left=0x7f01006f;
		public static final int right_button_image=0x7f010071;
		public static final int right_button_text=0x7f01006e;
		public static final int rollType=0x7f01001f;
		public static final int selectedBold=0x7f010019;
		public static final int selectedColor=0x7f010007;
		public static final int selectedTabTextColor=0x7f010049;
		public static final int shape=0x7f010063;
		public static final int snap=0x7f01000d;
		public static final int state_current_month=0x7f01002a;
		public static final int state_highlighted=0x7f01002f;
		public static final int state_range_first=0x7f01002c;
		public static final int state_range_last=0x7f01002e;
		public static final int state_range_middle=0x7f01002d;
		public static final int state_selectable=0x7f010029;
		public static final int state_today=0x7f01002b;
		public static final int step_item_size=0x7f01006b;
		public static final int steps=0x7f010068;
		public static final int strokeColor=0x7f01000e;
		public static final int strokeWidth=0x7f010008;
		public static final int svg_raw_resource=0x7f010064;
		public static final int textColor=0x7f01004a;
		public static final int textSize=0x7f01004b;
		public static final int title=0x7f01006c;
		public static final int titlePadding=0x7f01001a;
		public static final int titleTextColor=0x7f010027;
		public static final int toDeg=0x7f010021;
		public static final int topPadding=0x7f01001b;
		public static final int unselectedColor=0x7f010009;
		public static final int vpiCirclePageIndicatorStyle=0x7f010000;
		public static final int vpiIconPageIndicatorStyle=0x7f010001;
		public static final int vpiLinePageIndicatorStyle=0x7f010002;
		public static final int vpiTabPageIndicatorStyle=0x7f010004;
		public static final int vpiTitlePageIndicatorStyle=0x7f010003;
		public static final int vpiUnderlinePageIndicatorStyle=0x7f010005;
	}
	public static final class bool {
		public static final int default_circle_indicator_centered=0x7f080000;
		public static final int default_circle_indicator_snap=0x7f080001;
		public static final int default_line_indicator_centered=0x7f080002;
		public static final int default_title_indicator_selected_bold=0x7f080003;
		public static final int default_underline_indicator_fades=0x7f080004;
	}
	public static final class color {
		public static final int action_bar_bg=0x7f070087;
		public static final int balance_color=0x7f070080;
		public static final int bg_divider_line=0x7f0700c0;
		public static final int bg_orange_btn=0x7f0700c2;
		public static final int black=0x7f070067;
		public static final int blacktransparent=0x7f070045;
		public static final int blue=0x7f070069;
		public static final int blue_add=0x7f0700b6;
		public static final int blue_btn_bg_color=0x7f070016;
		public static final int blue_btn_bg_pressed_color=0x7f070017;
		public static final int btn_common_text=0x7f0700c6;
		public static final int btn_order_normal_bg=0x7f070089;
		public static final int button_text_color=0x7f070013;
		public static final int calendar_active_month_bg=0x7f07002b;
		public static final int calendar_bg=0x7f07002c;
		public static final int calendar_divider=0x7f07002d;
		public static final int calendar_highlighted_day_bg=0x7f070030;
		public static final int calendar_inactive_month_bg=0x7f07002e;
		public static final int calendar_selected_day_bg=0x7f07002f;
		public static final int calendar_selected_range_bg=0x7f070031;
		public static final int calendar_text_active=0x7f070033;
		public static final int calendar_text_inactive=0x7f070032;
		public static final int calendar_text_selected=0x7f070034;
		public static final int calendar_text_selector=0x7f0700c7;
		public static final int calendar_text_unselectable=0x7f070035;
		public static final int category_subscribe_text=0x7f070099;
		public static final int choose_eara_item_press_color=0x7f070070;
		public static final int circle_bg=0x7f0700bc;
		public static final int circular_button_blue=0x7f070051;
		public static final int circular_button_blue_dark=0x7f070052;
		public static final int circular_button_green=0x7f070055;
		public static final int circular_button_green_dark=0x7f070056;
		public static final int circular_button_grey=0x7f070050;
		public static final int circular_button_red=0x7f070053;
		public static final int circular_button_red_dark=0x7f070054;
		public static final int circular_button_white=0x7f070057;
		public static final int complete_state_selector=0x7f0700c8;
		public static final int content_bg=0x7f070081;
		public static final int cover_track=0x7f0700b4;
		public static final int custom_background=0x7f070076;
		public static final int custom_background_disabled=0x7f07007a;
		public static final int custom_background_today=0x7f070077;
		public static final int custom_header_text=0x7f070074;
		public static final int custom_selected=0x7f070075;
		public static final int custom_text_inactive=0x7f07007c;
		public static final int custom_text_selectable=0x7f070079;
		public static final int custom_text_selected=0x7f07007b;
		public static final int custom_text_today=0x7f070078;
		public static final int dark_gray=0x7f07003a;
		public static final int dark_separated_line=0x7f070043;
		public static final int deepred=0x7f070059;
		public static final int default_circle_indicator_fill_color=0x7f070008;
		public static final int default_circle_indicator_page_color=0x7f070009;
		public static final int default_circle_indicator_stroke_color=0x7f07000a;
		public static final int default_line_indicator_selected_color=0x7f07000b;
		public static final int default_line_indicator_unselected_color=0x7f07000c;
		public static final int default_text=0x7f070097;
		public static final int default_text_night=0x7f07008b;
		public static final int default_title_indicator_footer_color=0x7f07000d;
		public static final int default_title_indicator_selected_color=0x7f07000e;
		public static final int default_title_indicator_text_color=0x7f07000f;
		public static final int default_underline_indicator_selected_color=0x7f070010;
		public static final int detail_divider_day=0x7f0700b1;
		public static final int dimgrey=0x7f070039;
		public static final int divider_day=0x7f0700a4;
		public static final int divider_line=0x7f0700bd;
		public static final int doc_detail_bg=0x7f070072;
		public static final int doc_divide_bg=0x7f070073;
		public static final int drawer_count_bg=0x7f0700b2;
		public static final int drawer_item_bg=0x7f07009a;
		public static final int drawer_line_color=0x7f07009b;
		public static final int error_state_selector=0x7f0700c9;
		public static final int error_stroke_color=0x7f07001a;
		public static final int feed_back_text=0x7f07004e;
		public static final int feed_hint_normal=0x7f0700a5;
		public static final int feed_hint_pressed=0x7f0700a6;
		public static final int float_transparent=0x7f070011;
		public static final int font_disable_tip=0x7f070063;
		public static final int font_normal=0x7f070060;
		public static final int font_normal_dark=0x7f070061;
		public static final int font_normal_light=0x7f070062;
		public static final int grab_red_paper=0x7f0700be;
		public static final int gray=0x7f070037;
		public static final int gray_add=0x7f0700b7;
		public static final int gray_bg=0x7f07006d;
		public static final int gray_btn_bg_color=0x7f070014;
		public static final int gray_btn_bg_pressed_color=0x7f070015;
		public static final int gray_hint=0x7f07005f;
		public static final int gray_state_selector=0x7f0700ca;
		public static final int gray_tab_text_color=0x7f070088;
		public static final int gray_text_name=0x7f0700c1;
		public static final int graybg=0x7f070047;
		public static final int graytext=0x7f07005b;
		public static final int green=0x7f070036;
		public static final int green_black_tab_radio_text=0x7f0700cb;
		public static final int green_gray_state_color=0x7f0700cc;
		public static final int green_tab_radio_text=0x7f0700cd;
		public static final int headbg=0x7f070048;
		public static final int header_divider_bg=0x7f0700ba;
		public static final int headline=0x7f07004a;
		public static final int history_date_bg_color=0x7f0700b5;
		public static final int home_cut_title_tab_color=0x7f0700a2;
		public static final int home_tab_bg_select_color=0x7f070086;
		public static final int home_tab_select_color=0x7f070085;
		public static final int homepage_bg=0x7f0700bb;
		public static final int idle_state_selector=0x7f0700ce;
		public static final int important_text=0x7f07006f;
		public static final int item_abstract=0x7f0700cf;
		public static final int item_abstract_disabled=0x7f0700b0;
		public static final int item_abstract_normal=0x7f0700af;
		public static final int item_local=0x7f0700ae;
		public static final int item_text_color=0x7f07007f;
		public static final int item_title=0x7f0700d0;
		public static final int item_title_disabled=0x7f0700a8;
		public static final int item_title_normal=0x7f0700a7;
		public static final int light_blue=0x7f07006a;
		public static final int light_gray=0x7f07003d;
		public static final int light_red=0x7f07006b;
		public static final int light_yellow=0x7f070038;
		public static final int link=0x7f07005d;
		public static final int list_divider=0x7f0700b3;
		public static final int main_background=0x7f07003f;
		public static final int main_menu=0x7f070044;
		public static final int main_tab_text=0x7f07004b;
		public static final int main_tab_text_selected=0x7f07004c;
		public static final int mask=0x7f07005e;
		public static final int middle_dark_gray=0x7f07003b;
		public static final int middle_gray=0x7f07003c;
		public static final int more_category_tip_text=0x7f07009e;
		public static final int mybg=0x7f070049;
		public static final int myblue=0x7f070046;
		public static final int no_color=0x7f07006e;
		public static final int orange_selector=0x7f0700d1;
		public static final int orangetext=0x7f07005c;
		public static final int popup_main_background=0x7f070071;
		public static final int pressable_gray_selector=0x7f0700d2;
		public static final int qrcode_zz=0x7f070084;
		public static final int question_text=0x7f07004d;
		public static final int red=0x7f070058;
		public static final int red_add=0x7f0700b8;
		public static final int red_btn_bg_color=0x7f070018;
		public static final int red_btn_bg_pressed_color=0x7f070019;
		public static final int red_n=0x7f0700b9;
		public static final int selected_bg=0x7f07005a;
		public static final int separated_line=0x7f070041;
		public static final int ss_comment_from=0x7f0700a9;
		public static final int ss_comment_from_night=0x7f0700aa;
		public static final int ss_comment_section=0x7f0700ad;
		public static final int ss_comment_time=0x7f0700ab;
		public static final int ss_comment_time_night=0x7f0700ac;
		public static final int step_text_wait=0x7f070082;
		public static final int step_top_divider_line_bg=0x7f070083;
		public static final int sub_background=0x7f070040;
		public static final int sub_separated_line=0x7f070042;
		public static final int sub_text=0x7f07004f;
		public static final int subscribe_activity_bg=0x7f07009f;
		public static final int subscribe_bg=0x7f0700a0;
		public static final int subscribe_item_color=0x7f0700d3;
		public static final int subscribe_item_disabled_bg=0x7f070091;
		public static final int subscribe_item_disabled_stroke=0x7f070090;
		public static final int subscribe_item_drag_bg=0x7f07008d;
		public static final int subscribe_item_drag_stroke=0x7f07008c;
		public static final int subscribe_item_normal_bg=0x7f070095;
		public static final int subscribe_item_normal_stroke=0x7f070094;
		public static final int subscribe_item_pressed_bg=0x7f070093;
		public static final int subscribe_item_pressed_stroke=0x7f070092;
		public static final int subscribe_item_selected_bg=0x7f07008e;
		public static final int subscribe_item_selected_stroke=0x7f07008f;
		public static final int subscribe_item_text_color=0x7f0700d4;
		public static final int subscribe_item_text_color_normal=0x7f070096;
		public static final int subscribe_item_text_color_normal_night=0x7f07008a;
		public static final int subscribe_item_text_color_pressed=0x7f070098;
		public static final int subscribe_seperate_line=0x7f0700a1;
		public static final int subscribe_tip_text=0x7f07009d;
		public static final int success_stroke_color=0x7f07001b;
		public static final int sweet_dialog_bg_color=0x7f070012;
		public static final int tabTextSel=0x7f070064;
		public static final int tabTextUnSel=0x7f070065;
		public static final int text_color=0x7f0700bf;
		public static final int text_color_bg_default=0x7f0700a3;
		public static final int title_text_color=0x7f07009c;
		public static final int trans_success_stroke_color=0x7f07001c;
		public static final int transparent=0x7f07007d;
		public static final int transparent_shelter_view=0x7f07007e;
		public static final int umeng_fb_color_btn_normal=0x7f0700c3;
		public static final int umeng_fb_color_btn_pressed=0x7f0700c4;
		public static final int umeng_socialize_color_group=0x7f07001f;
		public static final int umeng_socialize_comments_bg=0x7f07001e;
		public static final int umeng_socialize_divider=0x7f070022;
		public static final int umeng_socialize_edit_bg=0x7f070029;
		public static final int umeng_socialize_grid_divider_line=0x7f07002a;
		public static final int umeng_socialize_list_item_bgcolor=0x7f070021;
		public static final int umeng_socialize_list_item_textcolor=0x7f070020;
		public static final int umeng_socialize_text_friends_list=0x7f070025;
		public static final int umeng_socialize_text_share_content=0x7f070026;
		public static final int umeng_socialize_text_time=0x7f070023;
		public static final int umeng_socialize_text_title=0x7f070024;
		public static final int umeng_socialize_text_ucenter=0x7f070028;
		public static final int umeng_socialize_ucenter_bg=0x7f070027;
		public static final int ump_translucent_background=0x7f0700c5;
		public static final int vpi__background_holo_dark=0x7f070000;
		public static final int vpi__background_holo_light=0x7f070001;
		public static final int vpi__bright_foreground_disabled_holo_dark=0x7f070004;
		public static final int vpi__bright_foreground_disabled_holo_light=0x7f070005;
		public static final int vpi__bright_foreground_holo_dark=0x7f070002;
		public static final int vpi__bright_foreground_holo_light=0x7f070003;
		public static final int vpi__bright_foreground_inverse_holo_dark=0x7f070006;
		public static final int vpi__bright_foreground_inverse_holo_light=0x7f070007;
		public static final int vpi__dark_theme=0x7f0700d5;
		public static final int vpi__light_theme=0x7f0700d6;
		public static final int warning_stroke_color=0x7f07001d;
		public static final int white=0x7f070066;
		public static final int write_bg=0x7f07006c;
		public static final int x_light_gray=0x7f07003e;
		public static final int yellow=0x7f070068;
		public static final int zhaoyisheng_calendar_text_selector=0x7f0700d7;
	}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0022;
        public static final int activity_vertical_margin=0x7f0a0023;
        public static final int alt_mark_size=0x7f0a0031;
        public static final int alphabet_size=0x7f0a000d;
        public static final int bar_height=0x7f0a0021;
        public static final int calendar_day_headers_paddingbottom=0x7f0a0010;
        public static final int calendar_month_title_bottommargin=0x7f0a0012;
        public static final int calendar_month_topmargin=0x7f0a0011;
        public static final int calendar_text_medium=0x7f0a0013;
        public static final int calendar_text_small=0x7f0a0014;
        public static final int circular_button_stroke_width=0x7f0a0024;
        public static final int default_circle_indicator_radius=0x7f0a0000;
        public static final int default_circle_indicator_stroke_width=0x7f0a0001;
        public static final int default_line_indicator_gap_width=0x7f0a0003;
        public static final int default_line_indicator_line_width=0x7f0a0002;
        public static final int default_line_indicator_stroke_width=0x7f0a0004;
        public static final int default_title_indicator_clip_padding=0x7f0a0005;
        public static final int default_title_indicator_footer_indicator_height=0x7f0a0007;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0008;
        public static final int default_title_indicator_footer_line_height=0x7f0a0006;
        public static final int default_title_indicator_footer_padding=0x7f0a0009;
        public static final int default_title_indicator_text_size=0x7f0a000a;
        public static final int default_title_indicator_title_padding=0x7f0a000b;
        public static final int default_title_indicator_top_padding=0x7f0a000c;
        public static final int dimen_margin_circle=0x7f0a0029;
        public static final int dimen_margin_circle_negative=0x7f0a002a;
        public static final int font_l=0x7f0a001e;
        public static final int font_m=0x7f0a001d;
        public static final int font_s=0x7f0a001c;
        public static final int font_xl=0x7f0a001f;
        public static final int font_xs=0x7f0a001b;
        public static final int font_xxl=0x7f0a0020;
        public static final int font_xxs=0x7f0a001a;
        public static final int header_footer_left_right_padding=0x7f0a0018;
        public static final int header_footer_top_bottom_padding=0x7f0a0019;
        public static final int indicator_corner_radius=0x7f0a0016;
        public static final int indicator_internal_padding=0x7f0a0017;
        public static final int indicator_right_padding=0x7f0a0015;
        public static final int kemu_height=0x7f0a0032;
        public static final int kemu_icon_height=0x7f0a0033;
        public static final int list_item_horizontal_padding=0x7f0a002e;
        public static final int main_menu_height=0x7f0a0025;
        public static final int main_menu_text=0x7f0a0026;
        public static final int onlineadvice_dimen_padding=0x7f0a002b;
        public static final int onlineadvice_dimen_padding_by_top=0x7f0a002c;
        public static final int right_image_height=0x7f0a0030;
        public static final int right_image_width=0x7f0a002f;
        public static final int tip_main_img_height=0x7f0a0027;
        public static final int tip_main_img_top_padding=0x7f0a0028;
        public static final int toast_hover=0x7f0a002d;
        public static final int umeng_socialize_pad_window_height=0x7f0a000e;
        public static final int umeng_socialize_pad_window_width=0x7f0a000f;
	}
	public static final class drawable {
        public static final int add_bank_card=0x7f020000;
        public static final int add_history_icon=0x7f020001;
        public static final int add_mark_icon=0x7f020002;
        public static final int agree_button_bg=0x7f020003;
        public static final int alarm=0x7f020004;
        public static final int alarm_bg=0x7f020005;
        public static final int amount_empty=0x7f020006;
        public static final int amount_not_empty=0x7f020007;
        public static final int anima_ico=0x7f020008;
        public static final int apply_popularize_code=0x7f020009;
        public static final int area=0x7f02000a;
        public static final int arrow_down=0x7f02000b;
        public static final int arrow_left=0x7f02000c;
        public static final int arrow_up=0x7f02000d;
        public static final int ask=0x7f02000e;
        public static final int ask_doctor_normal=0x7f02000f;
        public static final int ask_doctor_pressed=0x7f020010;
        public static final int ask_pay_checkbox=0x7f020011;
        public static final int ask_pay_checkbox_checked=0x7f020012;
        public static final int ask_pay_checkbox_normal=0x7f020013;
        public static final int ask_rightnow_btn_bg=0x7f020014;
        public static final int assistant_ico=0x7f020015;
        public static final int auction_green=0x7f020016;
        public static final int auction_icon=0x7f020017;
        public static final int auction_type_add=0x7f020018;
        public static final int auction_type_time=0x7f020019;
        public static final int aut_setp1_green=0x7f02001a;
        public static final int aut_setp1_white=0x7f02001b;
        public static final int aut_setp2_begin=0x7f02001c;
        public static final int aut_setp2_end=0x7f02001d;
        public static final int aut_setp2_green=0x7f02001e;
        public static final int aut_setp2_wait=0x7f02001f;
        public static final int aut_setp2_white=0x7f020020;
        public static final int aut_setp3_begin=0x7f020021;
        public static final int aut_setp3_end=0x7f020022;
        public static final int aut_setp3_green=0x7f020023;
        public static final int aut_setp3_wait=0x7f020024;
        public static final int aut_setp3_white=0x7f020025;
        public static final int aut_setp4_begin=0x7f020026;
        public static final int aut_setp4_green=0x7f020027;
        public static final int aut_setp4_wait=0x7f020028;
        public static final int aut_setp4_white=0x7f020029;
        public static final int aut_step1_begin=0x7f02002a;
        public static final int aut_step1_end=0x7f02002b;
        public static final int back=0x7f02002c;
        public static final int background_tab=0x7f02002d;
        public static final int bank_card_input_border=0x7f02002e;
        public static final int bank_checkbox=0x7f02002f;
        public static final int bankcheck=0x7f020030;
        public static final int bankchecked=0x7f020031;
        public static final int banner=0x7f020032;
        public static final int bg_cancel_btn=0x7f020033;
        public static final int bg_checkbox_cancel_reason=0x7f020034;
        public static final int bg_doctor_hospital_switcher=0x7f020035;
        public static final int bg_gray_corner=0x7f020036;
        public static final int bg_guahao_button=0x7f020037;
        public static final int bg_orange_btn=0x7f020038;
        public static final int bg_ratingbar_doctor_score=0x7f020039;
        public static final int bg_textview_border=0x7f02003a;
        public static final int bg_title=0x7f02003b;
        public static final int bg_titlebar=0x7f02003c;
        public static final int bind_doctor_title_bg=0x7f02003d;
        public static final int bingli=0x7f02003e;
        public static final int black_rect_strok_bg=0x7f02003f;
        public static final int black_return=0x7f020040;
        public static final int blue_btn214x92=0x7f020041;
        public static final int blue_btn_bg=0x7f020042;
        public static final int blue_button_background=0x7f020043;
        public static final int border_bg=0x7f020044;
        public static final int box_true=0x7f020045;
        public static final int btn_back=0x7f020046;
        public static final int btn_back_normal=0x7f020047;
        public static final int btn_back_pressed=0x7f020048;
        public static final int btn_channel_order_bg=0x7f020049;
        public static final int btn_comment=0x7f02004a;
        public static final int btn_dropdown_icon=0x7f02004b;
        public static final int btn_hollow_favorite=0x7f02004c;
        public static final int btn_hollow_like=0x7f02004d;
        public static final int btn_icon_bg=0x7f02004e;
        public static final int btn_icon_bg1=0x7f02004f;
        public static final int btn_keyboard_selector_bg=0x7f020050;
        public static final int btn_logout_bg=0x7f020051;
        public static final int btn_more_doc_selector_bg=0x7f020052;
        public static final int btn_more_experts_recommend_normal=0x7f020053;
        public static final int btn_more_experts_recommend_press=0x7f020054;
        public static final int btn_new_comment_nomal=0x7f020055;
        public static final int btn_new_comment_press=0x7f020056;
        public static final int btn_new_hollow_favorite_normal=0x7f020057;
        public static final int btn_new_hollow_favorite_press=0x7f020058;
        public static final int btn_new_hollow_like_normal=0x7f020059;
        public static final int btn_new_hollow_like_press=0x7f02005a;
        public static final int btn_new_share_normal=0x7f02005b;
        public static final int btn_new_share_press=0x7f02005c;
        public static final int btn_retrieve_icon=0x7f02005d;
        public static final int btn_share=0x7f02005e;
        public static final int btn_solid_favorite=0x7f02005f;
        public static final int btn_solid_like=0x7f020060;
        public static final int buqueding=0x7f020061;
        public static final int button_bg=0x7f020062;
        public static final int button_question_nomal=0x7f020063;
        public static final int button_question_pressed=0x7f020064;
        public static final int calendar=0x7f020065;
        public static final int calendar_bg=0x7f020066;
        public static final int calendar_bg_selector=0x7f020067;
        public static final int calendar_goback=0x7f020068;
        public static final int calendar_mark=0x7f020069;
        public static final int calendar_white=0x7f02006a;
        public static final int card_edittext_bg=0x7f02006b;
        public static final int card_icon=0x7f02006c;
        public static final int change=0x7f02006d;
        public static final int channel_leftblock=0x7f02006e;
        public static final int channel_new=0x7f02006f;
        public static final int channel_rightblock=0x7f020070;
        public static final int chatfrom_bg=0x7f020071;
        public static final int chatfrom_bg_normal=0x7f020072;
        public static final int chatto_bg=0x7f020073;
        public static final int chatto_bg_normal=0x7f020074;
        public static final int chatto_voice_playing=0x7f020075;
        public static final int chatto_voice_playing_f1=0x7f020076;
        public static final int chatto_voice_playing_f2=0x7f020077;
        public static final int chatto_voice_playing_f3=0x7f020078;
        public static final int checkbox=0x7f020079;
        public static final int checkbox_checked=0x7f02007a;
        public static final int checkbox_normal=0x7f02007b;
        public static final int checkup_ico=0x7f02007c;
        public static final int choose_item_right=0x7f02007d;
        public static final int choose_item_selected=0x7f02007e;
        public static final int choosebar_down=0x7f02007f;
        public static final int choosebar_line=0x7f020080;
        public static final int choosebar_press_down=0x7f020081;
        public static final int choosebar_press_up=0x7f020082;
        public static final int circular_button_background=0x7f020083;
        public static final int close=0x7f020084;
        public static final int collect=0x7f020085;
        public static final int commentbg_listpage=0x7f020086;
        public static final int consult=0x7f020087;
        public static final int contact_editbg=0x7f020088;
        public static final int cover_nowdot=0x7f020089;
        public static final int cover_track=0x7f02008a;
        public static final int credit_card=0x7f02008b;
        public static final int customservice_ico=0x7f02008c;
        public static final int cut_line=0x7f02008d;
        public static final int dashed_line=0x7f02008e;
        public static final int default_banner_image=0x7f02008f;
        public static final int default_img=0x7f020090;
        public static final int default_ptr_flip=0x7f020091;
        public static final int default_ptr_rotate=0x7f020092;
        public static final int del_icon_normal=0x7f020093;
        public static final int delete=0x7f020094;
        public static final int delete_freenum=0x7f020095;
        public static final int delete_mark_icon=0x7f020096;
        public static final int delete_white=0x7f020097;
        public static final int detail_bg_titlebar=0x7f020098;
        public static final int detail_remind=0x7f020099;
        public static final int dialog_background=0x7f02009a;
        public static final int dialog_bg=0x7f02009b;
        public static final int dialog_frm_item_selector=0x7f02009c;
        public static final int doctor_black_icon=0x7f02009d;
        public static final int doctor_green_icon=0x7f02009e;
        public static final int dotted_bg=0x7f02009f;
        public static final int dotted_line=0x7f0200a0;
        public static final int down_list=0x7f0200a1;
        public static final int downlist_bg=0x7f0200a2;
        public static final int drop=0x7f0200a3;
        public static final int drop_spinner_window_bg=0x7f0200a4;
        public static final int edittext_bg=0x7f0200a5;
        public static final int emotionstore_progresscancelbtn=0x7f0200a6;
        public static final int enter_btn_bg=0x7f0200a7;
        public static final int erke=0x7f0200a8;
        public static final int error_center_x=0x7f0200a9;
        public static final int error_circle=0x7f0200aa;
        public static final int error_img=0x7f0200ab;
        public static final int evaluation=0x7f0200ac;
        public static final int exit_close_icon=0x7f0200ad;
        public static final int expert_bg=0x7f0200ae;
        public static final int expert_leftbtn=0x7f0200af;
        public static final int expert_leftbtn_bg=0x7f0200b0;
        public static final int expert_leftbtn_selected=0x7f0200b1;
        public static final int expert_middlebtn=0x7f0200b2;
        public static final int expert_middlebtn_bg=0x7f0200b3;
        public static final int expert_middlebtn_selected=0x7f0200b4;
        public static final int expert_radiotext=0x7f0200b5;
        public static final int expert_ratingbar_bg=0x7f0200b6;
        public static final int expert_rightbtn=0x7f0200b7;
        public static final int expert_rightbtn_bg=0x7f0200b8;
        public static final int expert_rightbtn_selected=0x7f0200b9;
        public static final int expert_selected=0x7f0200ba;
        public static final int fail_face=0x7f0200bb;
        public static final int female=0x7f0200bc;
        public static final int female_radio_bg=0x7f0200bd;
        public static final int female_selected=0x7f0200be;
        public static final int fenxiang=0x7f0200bf;
        public static final int find_doctor_nomal=0x7f0200c0;
        public static final int find_doctor_pressed=0x7f0200c1;
        public static final int footer_bg=0x7f0200c2;
        public static final int freenum_bg=0x7f0200c3;
        public static final int fu_zhen_review_area=0x7f0200c4;
        public static final int fuke=0x7f0200c5;
        public static final int go_back=0x7f0200c6;
        public static final int go_in=0x7f0200c7;
        public static final int go_in_white=0x7f0200c8;
        public static final int gradient_layer=0x7f0200c9;
        public static final int gray_btn96x38=0x7f0200ca;
        public static final int gray_button_background=0x7f0200cb;
        public static final int gray_button_bg=0x7f0200cc;
        public static final int gray_left_icon=0x7f0200cd;
        public static final int gray_right_icon=0x7f0200ce;
        public static final int gray_strok_btn_bg=0x7f0200cf;
        public static final int gray_strok_gray_bg_btn=0x7f0200d0;
        public static final int gray_view_pager=0x7f0200d1;
        public static final int green_bg=0x7f0200d2;
        public static final int green_btn208x58=0x7f0200d3;
        public static final int green_btn630x90=0x7f0200d4;
        public static final int green_btn_bg=0x7f0200d5;
        public static final int green_gray_color_btn=0x7f0200d6;
        public static final int green_headline_icon=0x7f0200d7;
        public static final int green_left_icon=0x7f0200d8;
        public static final int green_line=0x7f0200d9;
        public static final int green_radio_bg=0x7f0200da;
        public static final int green_radius_bg=0x7f0200db;
        public static final int green_right_icon=0x7f0200dc;
        public static final int green_setp1=0x7f0200dd;
        public static final int green_setp2=0x7f0200de;
        public static final int green_setp3=0x7f0200df;
        public static final int green_setp4=0x7f0200e0;
        public static final int green_stroke_btn_bg=0x7f0200e1;
        public static final int green_stroke_radio_left=0x7f0200e2;
        public static final int green_stroke_radio_right=0x7f0200e3;
        public static final int green_tab_radio_bg=0x7f0200e4;
        public static final int green_underline_radio=0x7f0200e5;
        public static final int guahao=0x7f0200e6;
        public static final int guide1=0x7f0200e7;
        public static final int guide2=0x7f0200e8;
        public static final int guide3=0x7f0200e9;
        public static final int guke=0x7f0200ea;
        public static final int gz_btn106x35=0x7f0200eb;
        public static final int help_ico=0x7f0200ec;
        public static final int home_focus=0x7f0200ed;
        public static final int home_normal=0x7f0200ee;
        public static final int homepage_down=0x7f0200ef;
        public static final int hongbao_normal=0x7f0200f0;
        public static final int hongbao_select=0x7f0200f1;
        public static final int hongbao_selector=0x7f0200f2;
        public static final int hongbaozhifu=0x7f0200f3;
        public static final int hospital_ico=0x7f0200f4;
        public static final int hospital_icon=0x7f0200f5;
        public static final int hospital_normal=0x7f0200f6;
        public static final int hospital_pressed=0x7f0200f7;
        public static final int ic_action_search=0x7f0200f8;
        public static final int ic_launcher=0x7f0200f9;
        public static final int ic_mark_favor=0x7f0200fa;
        public static final int ic_seach=0x7f0200fb;
        public static final int icon_10_doctor_new_topic=0x7f0200fc;
        public static final int icon_11_see_doctor_remind=0x7f0200fd;
        public static final int icon_12_subscribe_update_date=0x7f0200fe;
        public static final int icon_1_advisory_question_reply=0x7f0200ff;
        public static final int icon_2_doctor_patient_interact=0x7f020100;
        public static final int icon_3_contact_info=0x7f020101;
        public static final int icon_4_topic_new_info=0x7f020102;
        public static final int icon_5_out_call_info=0x7f020103;
        public static final int icon_6_sale_by_auction_info=0x7f020104;
        public static final int icon_7_cathedra_info=0x7f020105;
        public static final int icon_8_new_book_info=0x7f020106;
        public static final int icon_9_new_viewpoint=0x7f020107;
        public static final int icon_add=0x7f020108;
        public static final int icon_back=0x7f020109;
        public static final int icon_call=0x7f02010a;
        public static final int icon_comment=0x7f02010b;
        public static final int icon_delete=0x7f02010c;
        public static final int icon_delete_gray=0x7f02010d;
        public static final int icon_detail=0x7f02010e;
        public static final int icon_edit=0x7f02010f;
        public static final int icon_female=0x7f020110;
        public static final int icon_hollow_favorite=0x7f020111;
        public static final int icon_hollow_heart=0x7f020112;
        public static final int icon_info=0x7f020113;
        public static final int icon_light_error=0x7f020114;
        public static final int icon_light_help=0x7f020115;
        public static final int icon_light_info=0x7f020116;
        public static final int icon_light_succes=0x7f020117;
        public static final int icon_light_warn=0x7f020118;
        public static final int icon_location=0x7f020119;
        public static final int icon_male=0x7f02011a;
        public static final int icon_marker=0x7f02011b;
        public static final int icon_my1=0x7f02011c;
        public static final int icon_my2=0x7f02011d;
        public static final int icon_my3=0x7f02011e;
        public static final int icon_my4=0x7f02011f;
        public static final int icon_my_consult=0x7f020120;
        public static final int icon_my_follows=0x7f020121;
        public static final int icon_my_inferring=0x7f020122;
        public static final int icon_my_message=0x7f020123;
        public static final int icon_popularize=0x7f020124;
        public static final int icon_read=0x7f020125;
        public static final int icon_scan=0x7f020126;
        public static final int icon_search=0x7f020127;
        public static final int icon_search_gray=0x7f020128;
        public static final int icon_search_white=0x7f020129;
        public static final int icon_share=0x7f02012a;
        public static final int icon_solid_favorite=0x7f02012b;
        public static final int icon_solid_heart=0x7f02012c;
        public static final int icon_tick=0x7f02012d;
        public static final int image_holder_listpage=0x7f02012e;
        public static final int image_holder_listpage_failed=0x7f02012f;
        public static final int image_holder_listpage_loading=0x7f020130;
        public static final int indicator_arrow=0x7f020131;
        public static final int indicator_bg_bottom=0x7f020132;
        public static final int indicator_bg_top=0x7f020133;
        public static final int indicator_circle=0x7f020134;
        public static final int jiankang_focus=0x7f020135;
        public static final int jiankang_normal=0x7f020136;
        public static final int jiantou=0x7f020137;
        public static final int jiuzhen_jiaobiao1=0x7f020138;
        public static final int jiuzhen_jiaobiao2=0x7f020139;
        public static final int jiuzhen_jiaobiao3=0x7f02013a;
        public static final int jiuzhen_jiaobiao4=0x7f02013b;
        public static final int launcher_ico=0x7f02013c;
        public static final int left_drawer_count_bg=0x7f02013d;
        public static final int left_record_bg_normal=0x7f02013e;
        public static final int left_record_bg_pressed=0x7f02013f;
        public static final int left_record_item_bg=0x7f020140;
        public static final int link_bg=0x7f020141;
        public static final int list_gray_bg=0x7f020142;
        public static final int list_gray_bg2=0x7f020143;
        public static final int list_green_bg=0x7f020144;
        public static final int list_item_local_bg=0x7f020145;
        public static final int list_white_bg=0x7f020146;
        public static final int loading=0x7f020147;
        public static final int loading01=0x7f020148;
        public static final int loading02=0x7f020149;
        public static final int loading03=0x7f02014a;
        public static final int loading04=0x7f02014b;
        public static final int loading05=0x7f02014c;
        public static final int loading06=0x7f02014d;
        public static final int loading07=0x7f02014e;
        public static final int loading_gif=0x7f02014f;
        public static final int loading_ios=0x7f020150;
        public static final int location=0x7f020151;
        public static final int location2=0x7f020152;
        public static final int logo=0x7f020153;
        public static final int logout_btn_bg=0x7f020154;
        public static final int low_picture_icon=0x7f020155;
        public static final int low_voice_icon=0x7f020156;
        public static final int main_tab_1=0x7f020157;
        public static final int main_tab_1_selected=0x7f020158;
        public static final int main_tab_2=0x7f020159;
        public static final int main_tab_2_selected=0x7f02015a;
        public static final int main_tab_3=0x7f02015b;
        public static final int main_tab_3_selected=0x7f02015c;
        public static final int main_tab_4=0x7f02015d;
        public static final int main_tab_4_selected=0x7f02015e;
        public static final int male=0x7f02015f;
        public static final int male_radio_bg=0x7f020160;
        public static final int male_selected=0x7f020161;
        public static final int map_icon=0x7f020162;
        public static final int menu_bg=0x7f020163;
        public static final int menu_gray_bg=0x7f020164;
        public static final int menu_white_bg=0x7f020165;
        public static final int more_down=0x7f020166;
        public static final int more_up=0x7f020167;
        public static final int msg_alert_background=0x7f020168;
        public static final int msg_extra=0x7f020169;
        public static final int msg_img=0x7f02016a;
        public static final int msg_keybord=0x7f02016b;
        public static final int msg_voice=0x7f02016c;
        public static final int my_black_icon=0x7f02016d;
        public static final int my_green_icon=0x7f02016e;
        public static final int my_inferring_gua=0x7f02016f;
        public static final int my_inferring_jia=0x7f020170;
        public static final int my_inferring_shi=0x7f020171;
        public static final int my_message_info_btn=0x7f020172;
        public static final int my_white_icon=0x7f020173;
        public static final int nanke=0x7f020174;
        public static final int nav_bg=0x7f020175;
        public static final int nav_filter_bg=0x7f020176;
        public static final int neike=0x7f020177;
        public static final int news_item_icon1=0x7f020178;
        public static final int news_item_icon2=0x7f020179;
        public static final int news_item_icon3=0x7f02017a;
        public static final int news_item_icon4=0x7f02017b;
        public static final int newsbg_listpage=0x7f02017c;
        public static final int next_button=0x7f02017d;
        public static final int no_border_btn_bg=0x7f02017e;
        public static final int no_select=0x7f02017f;
        public static final int node_icon=0x7f020180;
        public static final int numbg=0x7f020181;
        public static final int onlineadvice_dialog_bg=0x7f020182;
        public static final int orange_btn_bg=0x7f020183;
        public static final int paifang=0x7f020184;
        public static final int pifu=0x7f020185;
        public static final int popularize_ren=0x7f020186;
        public static final int popup_bg=0x7f020187;
        public static final int pressable_bg=0x7f020188;
        public static final int preview_desk_card=0x7f020189;
        public static final int previous_button=0x7f02018a;
        public static final int print_desk_card_bg=0x7f02018b;
        public static final int pro_downlist=0x7f02018c;
        public static final int progress_bar_circle=0x7f02018d;
        public static final int progress_bar_horizontal=0x7f02018e;
        public static final int pull_down=0x7f02018f;
        public static final int qianbao=0x7f020190;
        public static final int qq=0x7f020191;
        public static final int qr_code_layout_bg=0x7f020192;
        public static final int question_button=0x7f020193;
        public static final int question_type_bg=0x7f020194;
        public static final int radio_bg=0x7f020195;
        public static final int radio_button_checked_bg=0x7f020196;
        public static final int radio_button_checked_selecter=0x7f020197;
        public static final int radio_buttong_bg=0x7f020198;
        public static final int radio_checked=0x7f020199;
        public static final int radio_circle=0x7f02019a;
        public static final int radio_circle_checked=0x7f02019b;
        public static final int radio_tick=0x7f02019c;
        public static final int range=0x7f02019d;
        public static final int range_nearby=0x7f02019e;
        public static final int ratingbar_gray=0x7f02019f;
        public static final int ratingbar_red=0x7f0201a0;
        public static final int ratingbar_star=0x7f0201a1;
        public static final int record_round_blue_bg=0x7f0201a2;
        public static final int record_round_red_bg=0x7f0201a3;
        public static final int recording=0x7f0201a4;
        public static final int rectangle_item_bg=0x7f0201a5;
        public static final int red_btn96x38=0x7f0201a6;
        public static final int red_btn_bg=0x7f0201a7;
        public static final int red_button_background=0x7f0201a8;
        public static final int red_gray_color_btn=0x7f0201a9;
        public static final int redpaper=0x7f0201aa;
        public static final int redpaper_small=0x7f0201ab;
        public static final int reg_gray=0x7f0201ac;
        public static final int reg_green=0x7f0201ad;
        public static final int review_checkbox_bg=0x7f0201ae;
        public static final int review_ratingbar_bg=0x7f0201af;
        public static final int right_btn_data_statistic=0x7f0201b0;
        public static final int round_gray_bg=0x7f0201b1;
        public static final int saoyisao=0x7f0201b2;
        public static final int say_bg=0x7f0201b3;
        public static final int say_bg_white=0x7f0201b4;
        public static final int seach_input_box=0x7f0201b5;
        public static final int search_bg=0x7f0201b6;
        public static final int search_btn=0x7f0201b7;
        public static final int search_btn_background=0x7f0201b8;
        public static final int search_btn_bg=0x7f0201b9;
        public static final int search_edit_bg=0x7f0201ba;
        public static final int search_edittext_bg=0x7f0201bb;
        public static final int search_frame=0x7f0201bc;
        public static final int search_top_background=0x7f0201bd;
        public static final int searchbar=0x7f0201be;
        public static final int selected_bg=0x7f0201bf;
        public static final int selected_down=0x7f0201c0;
        public static final int selected_tab_bg=0x7f0201c1;
        public static final int selected_up=0x7f0201c2;
        public static final int selector_ask_doctor=0x7f0201c3;
        public static final int selector_find_doctor=0x7f0201c4;
        public static final int selector_hospital=0x7f0201c5;
        public static final int selector_yao=0x7f0201c6;
        public static final int setting=0x7f0201c7;
        public static final int sfz_down=0x7f0201c8;
        public static final int sfz_select=0x7f0201c9;
        public static final int shadow_up_bg=0x7f0201ca;
        public static final int shake_umeng_socialize_close=0x7f0201cb;
        public static final int shake_umeng_socialize_close_button_style=0x7f0201cc;
        public static final int shake_umeng_socialize_close_pressed=0x7f0201cd;
        public static final int shake_umeng_socialize_edittext_corner=0x7f0201ce;
        public static final int shake_umeng_socialize_imgview_border=0x7f0201cf;
        public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f0201d0;
        public static final int shake_umeng_socialize_shake_layout_corner=0x7f0201d1;
        public static final int shake_umeng_socialize_share_btn_style=0x7f0201d2;
        public static final int share_to_friends=0x7f0201d3;
        public static final int shezhi=0x7f0201d4;
        public static final int shoucang=0x7f0201d5;
        public static final int sina_weibo=0x7f0201d6;
        public static final int slide_holder_bg=0x7f0201d7;
        public static final int small_area_icon=0x7f0201d8;
        public static final int small_image_holder_listpage=0x7f0201d9;
        public static final int small_image_holder_listpage_failed=0x7f0201da;
        public static final int small_image_holder_listpage_loading=0x7f0201db;
        public static final int smile_face=0x7f0201dc;
        public static final int songyao=0x7f0201dd;
        public static final int songyao_home=0x7f0201de;
        public static final int sort=0x7f0201df;
        public static final int spinner_bg=0x7f0201e0;
        public static final int splash_background=0x7f0201e1;
        public static final int splash_logo=0x7f0201e2;
        public static final int star=0x7f0201e3;
        public static final int star1=0x7f0201e4;
        public static final int star2=0x7f0201e5;
        public static final int star_choose=0x7f0201e6;
        public static final int star_ratingbar_full=0x7f0201e7;
        public static final int star_unchoose=0x7f0201e8;
        public static final int step_active=0x7f0201e9;
        public static final int step_inactive=0x7f0201ea;
        public static final int strok_btn_bg=0x7f0201eb;
        public static final int subscribe_item_bg=0x7f0201ec;
        public static final int subscribe_item_text_color=0x7f0201ed;
        public static final int success_bow=0x7f0201ee;
        public static final int success_circle=0x7f0201ef;
        public static final int suggest_ico=0x7f0201f0;
        public static final int suggestion_radio=0x7f0201f1;
        public static final int suggestion_radio_checked=0x7f0201f2;
        public static final int suggestion_radio_unchecked=0x7f0201f3;
        public static final int symptomdelete=0x7f0201f4;
        public static final int symptomlistselected=0x7f0201f5;
        public static final int tab_green=0x7f0201f6;
        public static final int tab_keyboard_normal_icon=0x7f0201f7;
        public static final int tab_keyboard_press_icon=0x7f0201f8;
        public static final int tab_line=0x7f0201f9;
        public static final int tab_photograph_icon=0x7f0201fa;
        public static final int tab_pictrue_icon=0x7f0201fb;
        public static final int tab_radio_bg=0x7f0201fc;
        public static final int tab_record_voice_icon=0x7f0201fd;
        public static final int tab_text_color=0x7f0201fe;
        public static final int tab_white=0x7f0201ff;
        public static final int text_icon=0x7f020200;
        public static final int textview_shape_bg=0x7f020201;
        public static final int thought_bubble=0x7f020202;
        public static final int tips_black_icon=0x7f020203;
        public static final int tips_green_icon=0x7f020204;
        public static final int toast_bg=0x7f020205;
        public static final int transparent=0x7f020206;
        public static final int treat_book=0x7f020207;
        public static final int trust=0x7f020208;
        public static final int trust_selectd=0x7f020209;
        public static final int tuiguang=0x7f02020a;
        public static final int tuijian=0x7f02020b;
        public static final int tv_channel_order_bg=0x7f02020c;
        public static final int umeng_socialize_action_back=0x7f02020d;
        public static final int umeng_socialize_action_back_normal=0x7f02020e;
        public static final int umeng_socialize_action_back_selected=0x7f02020f;
        public static final int umeng_socialize_action_like=0x7f020210;
        public static final int umeng_socialize_action_personal_icon=0x7f020211;
        public static final int umeng_socialize_action_personal_normal=0x7f020212;
        public static final int umeng_socialize_action_personal_selected=0x7f020213;
        public static final int umeng_socialize_action_share_icon=0x7f020214;
        public static final int umeng_socialize_action_share_normal=0x7f020215;
        public static final int umeng_socialize_action_share_selected=0x7f020216;
        public static final int umeng_socialize_action_unlike=0x7f020217;
        public static final int umeng_socialize_actionbar_bg=0x7f020218;
        public static final int umeng_socialize_at_button=0x7f020219;
        public static final int umeng_socialize_at_normal=0x7f02021a;
        public static final int umeng_socialize_at_selected=0x7f02021b;
        public static final int umeng_socialize_bind_bg=0x7f02021c;
        public static final int umeng_socialize_button_blue=0x7f02021d;
        public static final int umeng_socialize_button_grey=0x7f02021e;
        public static final int umeng_socialize_button_grey_blue=0x7f02021f;
        public static final int umeng_socialize_button_login=0x7f020220;
        public static final int umeng_socialize_button_login_normal=0x7f020221;
        public static final int umeng_socialize_button_login_pressed=0x7f020222;
        public static final int umeng_socialize_button_red=0x7f020223;
        public static final int umeng_socialize_button_red_blue=0x7f020224;
        public static final int umeng_socialize_button_white=0x7f020225;
        public static final int umeng_socialize_button_white_blue=0x7f020226;
        public static final int umeng_socialize_checked=0x7f020227;
        public static final int umeng_socialize_comment_bg=0x7f020228;
        public static final int umeng_socialize_comment_icon=0x7f020229;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f02022a;
        public static final int umeng_socialize_comment_normal=0x7f02022b;
        public static final int umeng_socialize_comment_selected=0x7f02022c;
        public static final int umeng_socialize_commnet_header_bg=0x7f02022d;
        public static final int umeng_socialize_default_avatar=0x7f02022e;
        public static final int umeng_socialize_divider_line=0x7f02022f;
        public static final int umeng_socialize_douban_off=0x7f020230;
        public static final int umeng_socialize_douban_on=0x7f020231;
        public static final int umeng_socialize_evernote=0x7f020232;
        public static final int umeng_socialize_evernote_gray=0x7f020233;
        public static final int umeng_socialize_facebook=0x7f020234;
        public static final int umeng_socialize_facebook_close=0x7f020235;
        public static final int umeng_socialize_facebook_off=0x7f020236;
        public static final int umeng_socialize_fetch_image=0x7f020237;
        public static final int umeng_socialize_fetch_location_disabled=0x7f020238;
        public static final int umeng_socialize_flickr=0x7f020239;
        public static final int umeng_socialize_flickr_gray=0x7f02023a;
        public static final int umeng_socialize_follow_check=0x7f02023b;
        public static final int umeng_socialize_follow_off=0x7f02023c;
        public static final int umeng_socialize_follow_on=0x7f02023d;
        public static final int umeng_socialize_gmail_off=0x7f02023e;
        public static final int umeng_socialize_gmail_on=0x7f02023f;
        public static final int umeng_socialize_google=0x7f020240;
        public static final int umeng_socialize_instagram_off=0x7f020241;
        public static final int umeng_socialize_instagram_on=0x7f020242;
        public static final int umeng_socialize_kakao=0x7f020243;
        public static final int umeng_socialize_kakao_gray=0x7f020244;
        public static final int umeng_socialize_laiwang=0x7f020245;
        public static final int umeng_socialize_laiwang_dynamic=0x7f020246;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f020247;
        public static final int umeng_socialize_laiwang_gray=0x7f020248;
        public static final int umeng_socialize_light_bar_bg=0x7f020249;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f02024a;
        public static final int umeng_socialize_line=0x7f02024b;
        public static final int umeng_socialize_line_gray=0x7f02024c;
        public static final int umeng_socialize_linkedin=0x7f02024d;
        public static final int umeng_socialize_linkedin_gray=0x7f02024e;
        public static final int umeng_socialize_location_grey=0x7f02024f;
        public static final int umeng_socialize_location_ic=0x7f020250;
        public static final int umeng_socialize_location_mark=0x7f020251;
        public static final int umeng_socialize_location_off=0x7f020252;
        public static final int umeng_socialize_location_on=0x7f020253;
        public static final int umeng_socialize_nav_bar_bg=0x7f020254;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020255;
        public static final int umeng_socialize_oauth_check=0x7f020256;
        public static final int umeng_socialize_oauth_check_off=0x7f020257;
        public static final int umeng_socialize_oauth_check_on=0x7f020258;
        public static final int umeng_socialize_pinterest=0x7f020259;
        public static final int umeng_socialize_pinterest_gray=0x7f02025a;
        public static final int umeng_socialize_pocket=0x7f02025b;
        public static final int umeng_socialize_pocket_gray=0x7f02025c;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f02025d;
        public static final int umeng_socialize_pv=0x7f02025e;
        public static final int umeng_socialize_qq_off=0x7f02025f;
        public static final int umeng_socialize_qq_on=0x7f020260;
        public static final int umeng_socialize_qzone_off=0x7f020261;
        public static final int umeng_socialize_qzone_on=0x7f020262;
        public static final int umeng_socialize_refersh=0x7f020263;
        public static final int umeng_socialize_renren_off=0x7f020264;
        public static final int umeng_socialize_renren_on=0x7f020265;
        public static final int umeng_socialize_search_icon=0x7f020266;
        public static final int umeng_socialize_shape_solid_black=0x7f020267;
        public static final int umeng_socialize_shape_solid_grey=0x7f020268;
        public static final int umeng_socialize_share_music=0x7f020269;
        public static final int umeng_socialize_share_pic=0x7f02026a;
        public static final int umeng_socialize_share_to_button=0x7f02026b;
        public static final int umeng_socialize_share_transparent_corner=0x7f02026c;
        public static final int umeng_socialize_share_video=0x7f02026d;
        public static final int umeng_socialize_shareboard_item_background=0x7f02026e;
        public static final int umeng_socialize_sidebar_normal=0x7f02026f;
        public static final int umeng_socialize_sidebar_selected=0x7f020270;
        public static final int umeng_socialize_sidebar_selector=0x7f020271;
        public static final int umeng_socialize_sina_off=0x7f020272;
        public static final int umeng_socialize_sina_on=0x7f020273;
        public static final int umeng_socialize_sms_off=0x7f020274;
        public static final int umeng_socialize_sms_on=0x7f020275;
        public static final int umeng_socialize_switchimage_choose=0x7f020276;
        public static final int umeng_socialize_switchimage_unchoose=0x7f020277;
        public static final int umeng_socialize_title_back_bt=0x7f020278;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020279;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02027a;
        public static final int umeng_socialize_title_right_bt=0x7f02027b;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02027c;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02027d;
        public static final int umeng_socialize_title_tab_button_left=0x7f02027e;
        public static final int umeng_socialize_title_tab_button_right=0x7f02027f;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020280;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f020281;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020282;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f020283;
        public static final int umeng_socialize_tumblr=0x7f020284;
        public static final int umeng_socialize_tumblr_gray=0x7f020285;
        public static final int umeng_socialize_twitter=0x7f020286;
        public static final int umeng_socialize_tx_off=0x7f020287;
        public static final int umeng_socialize_tx_on=0x7f020288;
        public static final int umeng_socialize_wechat=0x7f020289;
        public static final int umeng_socialize_wechat_gray=0x7f02028a;
        public static final int umeng_socialize_whatsapp=0x7f02028b;
        public static final int umeng_socialize_whatsapp_gray=0x7f02028c;
        public static final int umeng_socialize_window_shadow_pad=0x7f02028d;
        public static final int umeng_socialize_wxcircle=0x7f02028e;
        public static final int umeng_socialize_wxcircle_gray=0x7f02028f;
        public static final int umeng_socialize_x_button=0x7f020290;
        public static final int umeng_socialize_yixin=0x7f020291;
        public static final int umeng_socialize_yixin_circle=0x7f020292;
        public static final int umeng_socialize_yixin_circle_gray=0x7f020293;
        public static final int umeng_socialize_yixin_gray=0x7f020294;
        public static final int umeng_socialize_ynote=0x7f020295;
        public static final int umeng_socialize_ynote_gray=0x7f020296;
        public static final int ump_allpage_prompt_bg=0x7f020297;
        public static final int ump_allpage_prompt_icon=0x7f020298;
        public static final int ump_allpage_tip_icon=0x7f020299;
        public static final int ump_b001=0x7f02029a;
        public static final int ump_b001_bg=0x7f02029b;
        public static final int ump_b001_f=0x7f02029c;
        public static final int ump_b002=0x7f02029d;
        public static final int ump_b002_bg=0x7f02029e;
        public static final int ump_b003=0x7f02029f;
        public static final int ump_b003_bg=0x7f0202a0;
        public static final int ump_b003_f=0x7f0202a1;
        public static final int ump_b004=0x7f0202a2;
        public static final int ump_b004_bg=0x7f0202a3;
        public static final int ump_b004_f=0x7f0202a4;
        public static final int ump_b005=0x7f0202a5;
        public static final int ump_b005_bg=0x7f0202a6;
        public static final int ump_b005_f=0x7f0202a7;
        public static final int ump_b006=0x7f0202a8;
        public static final int ump_b006_bg=0x7f0202a9;
        public static final int ump_b007=0x7f0202aa;
        public static final int ump_b007_bg=0x7f0202ab;
        public static final int ump_b007_f=0x7f0202ac;
        public static final int ump_b008=0x7f0202ad;
        public static final int ump_b008_bg=0x7f0202ae;
        public static final int ump_b008_f=0x7f0202af;
        public static final int ump_b009=0x7f0202b0;
        public static final int ump_b009_bg=0x7f0202b1;
        public static final int ump_b009_f=0x7f0202b2;
        public static final int ump_b010=0x7f0202b3;
        public static final int ump_b010_bg=0x7f0202b4;
        public static final int ump_b011=0x7f0202b5;
        public static final int ump_b011_bg=0x7f0202b6;
        public static final int ump_b012=0x7f0202b7;
        public static final int ump_b012_bg=0x7f0202b8;
        public static final int ump_b012_f=0x7f0202b9;
        public static final int ump_b014=0x7f0202ba;
        public static final int ump_b014_bg=0x7f0202bb;
        public static final int ump_b014_f=0x7f0202bc;
        public static final int ump_b015=0x7f0202bd;
        public static final int ump_b015_bg=0x7f0202be;
        public static final int ump_b015_f=0x7f0202bf;
        public static final int ump_background_info=0x7f0202c0;
        public static final int ump_background_popup=0x7f0202c1;
        public static final int ump_bottom_logo=0x7f0202c2;
        public static final int ump_btn_default_normal=0x7f0202c3;
        public static final int ump_checkbox_focus=0x7f0202c4;
        public static final int ump_checkbox_normal=0x7f0202c5;
        public static final int ump_cvv2_tip=0x7f0202c6;
        public static final int ump_edit_bg_focus=0x7f0202c7;
        public static final int ump_edit_bg_normal=0x7f0202c8;
        public static final int ump_edit_bg_unable=0x7f0202c9;
        public static final int ump_forward_btn_forcus=0x7f0202ca;
        public static final int ump_forward_btn_normal=0x7f0202cb;
        public static final int ump_header_add_btn_normal=0x7f0202cc;
        public static final int ump_header_back_btn_forcus=0x7f0202cd;
        public static final int ump_header_back_btn_normal=0x7f0202ce;
        public static final int ump_header_bg=0x7f0202cf;
        public static final int ump_header_logo=0x7f0202d0;
        public static final int ump_header_more_btn_normal=0x7f0202d1;
        public static final int ump_header_more_btn_touch=0x7f0202d2;
        public static final int ump_help_arrow_off=0x7f0202d3;
        public static final int ump_help_lable_on_bg=0x7f0202d4;
        public static final int ump_history_bg_normal=0x7f0202d5;
        public static final int ump_history_bg_on=0x7f0202d6;
        public static final int ump_icon=0x7f0202d7;
        public static final int ump_iocn_delete=0x7f0202d8;
        public static final int ump_key_bj=0x7f0202d9;
        public static final int ump_key_button_backspace=0x7f0202da;
        public static final int ump_key_button_sure_down=0x7f0202db;
		// aapt resource value: 0x7f0202dc
		public static final int ump_key_button_sure_normall = 0x7f0202dc;


		// aapt resource value: 0x7f0202dd
		public static final int ump_key_num_down = 0x7f0202dd;


		// aapt resource value: 0x7f0202de
		public static final int ump_key_num_normal = 0x7f0202de;


		// aapt resource value: 0x7f0202df
		public static final int ump_key_tobig_number = 0x7f0202df;


		// aapt resource value: 0x7f0202e0
		public static final int ump_line = 0x7f0202e0;


		// aapt resource value: 0x7f0202e1
		public static final int ump_line_1 = 0x7f0202e1;


		// aapt resource value: 0x7f0202e2
		public static final int ump_line_h = 0x7f0202e2;


		// aapt resource value: 0x7f0202e3
		public static final int ump_logo_loading_center = 0x7f0202e3;


		// aapt resource value: 0x7f0202e4
		public static final int ump_main_progressbar = 0x7f0202e4;


		// aapt resource value: 0x7f0202e5
		public static final int ump_more_about = 0x7f0202e5;


		// aapt resource value: 0x7f0202e6
		public static final int ump_more_arrow_down = 0x7f0202e6;


		// aapt resource value: 0x7f0202e7
		public static final int ump_more_arrow_up = 0x7f0202e7;


		// aapt resource value: 0x7f0202e8
		public static final int ump_more_bg_normal = 0x7f0202e8;


		// aapt resource value: 0x7f0202e9
		public static final int ump_more_bg_touch = 0x7f0202e9;


		// aapt resource value: 0x7f0202ea
		public static final int ump_more_cooporation = 0x7f0202ea;


		// aapt resource value: 0x7f0202eb
		public static final int ump_more_questions = 0x7f0202eb;


		// aapt resource value: 0x7f0202ec
		public static final int ump_more_support_banks = 0x7f0202ec;


		// aapt resource value: 0x7f0202ed
		public static final int ump_more_title_bg = 0x7f0202ed;


		// aapt resource value: 0x7f0202ee
		public static final int ump_orderdetail_divideline = 0x7f0202ee;


		// aapt resource value: 0x7f0202ef
		public static final int ump_otherbank = 0x7f0202ef;


		// aapt resource value: 0x7f0202f0
		public static final int ump_otherbank_bg = 0x7f0202f0;


		// aapt resource value: 0x7f0202f1
		public static final int ump_page_bg = 0x7f0202f1;


		// aapt resource value: 0x7f0202f2
		public static final int ump_pay_success = 0x7f0202f2;


		// aapt resource value: 0x7f0202f3
		public static final int ump_qucikpay_bg = 0x7f0202f3;


		// aapt resource value: 0x7f0202f4
		public static final int ump_qucikpay_btn_sms_disable = 0x7f0202f4;


		// aapt resource value: 0x7f0202f5
		public static final int ump_qucikpay_btn_sms_down = 0x7f0202f5;


		// aapt resource value: 0x7f0202f6
		public static final int ump_qucikpay_btn_sms_normal = 0x7f0202f6;


		// aapt resource value: 0x7f0202f7
		public static final int ump_qucikpay_line_list = 0x7f0202f7;


		// aapt resource value: 0x7f0202f8
		public static final int ump_sdk_loading1 = 0x7f0202f8;


		// aapt resource value: 0x7f0202f9
		public static final int ump_sdk_loading10 = 0x7f0202f9;


		// aapt resource value: 0x7f0202fa
		public static final int ump_sdk_loading11 = 0x7f0202fa;


		// aapt resource value: 0x7f0202fb
		public static final int ump_sdk_loading2 = 0x7f0202fb;


		// aapt resource value: 0x7f0202fc
		public static final int ump_sdk_loading3 = 0x7f0202fc;


		// aapt resource value: 0x7f0202fd
		public static final int ump_sdk_loading4 = 0x7f0202fd;


		// aapt resource value: 0x7f0202fe
		public static final int ump_sdk_loading5 = 0x7f0202fe;


		// aapt resource value: 0x7f0202ff
		public static final int ump_sdk_loading6 = 0x7f0202ff;


		// aapt resource value: 0x7f020300
		public static final int ump_sdk_loading7 = 0x7f020300;


		// aapt resource value: 0x7f020301
		public static final int ump_sdk_loading8 = 0x7f020301;


		// aapt resource value: 0x7f020302
		public static final int ump_sdk_loading9 = 0x7f020302;


		// aapt resource value: 0x7f020303
		public static final int ump_sdk_loading_bg = 0x7f020303;


		// aapt resource value: 0x7f020304
		public static final int ump_select_bank_line_focal = 0x7f020304;


		// aapt resource value: 0x7f020305
		public static final int ump_select_bank_line_normal = 0x7f020305;


		// aapt resource value: 0x7f020306
		public static final int ump_selectdate_btn_down = 0x7f020306;


		// aapt resource value: 0x7f020307
		public static final int ump_selectdate_btn_normal = 0x7f020307;


		// aapt resource value: 0x7f020308
		public static final int ump_union_f = 0x7f020308;


		// aapt resource value: 0x7f020309
		public static final int unfind = 0x7f020309;


		// aapt resource value: 0x7f02030a
		public static final int up_list = 0x7f02030a;


		// aapt resource value: 0x7f02030b
		public static final int update_progress_drawable = 0x7f02030b;


		// aapt resource value: 0x7f02030c
		public static final int upload = 0x7f02030c;


		// aapt resource value: 0x7f02030d
		public static final int userhead = 0x7f02030d;


		// aapt resource value: 0x7f02030e
		public static final int view_shape_dash = 0x7f02030e;


		// aapt resource value: 0x7f02030f
		public static final int voice = 0x7f02030f;


		// aapt resource value: 0x7f020310
		public static final int vpi__tab_indicator = 0x7f020310;


		// aapt resource value: 0x7f020311
		public static final int vpi__tab_selected_focused_holo = 0x7f020311;


		// aapt resource value: 0x7f020312
		public static final int vpi__tab_selected_holo = 0x7f020312;


		// aapt resource value: 0x7f020313
		public static final int vpi__tab_selected_pressed_holo = 0x7f020313;


		// aapt resource value: 0x7f020314
		public static final int vpi__tab_unselected_focused_holo = 0x7f020314;


		// aapt resource value: 0x7f020315
		public static final int vpi__tab_unselected_holo = 0x7f020315;


		// aapt resource value: 0x7f020316
		public static final int vpi__tab_unselected_pressed_holo = 0x7f020316;


		// aapt resource value: 0x7f020317
		public static final int wallet = 0x7f020317;


		// aapt resource value: 0x7f020318
		public static final int warning_circle = 0x7f020318;


		// aapt resource value: 0x7f020319
		public static final int warning_sigh = 0x7f020319;


		// aapt resource value: 0x7f02031a
		public static final int wechat = 0x7f02031a;


		// aapt resource value: 0x7f02031b
		public static final int weixinzhifu = 0x7f02031b;


		// aapt resource value: 0x7f02031c
		public static final int wen = 0x7f02031c;


		// aapt resource value: 0x7f02031d
		public static final int wheel_bg = 0x7f02031d;


		// aapt resource value: 0x7f02031e
		public static final int wheel_val = 0x7f02031e;


		// aapt resource value: 0x7f02031f
		public static final int white_bg = 0x7f02031f;


		// aapt resource value: 0x7f020320
		public static final int white_btn_bg = 0x7f020320;


		// aapt resource value: 0x7f020321
		public static final int white_setp1 = 0x7f020321;


		// aapt resource value: 0x7f020322
		public static final int white_setp2 = 0x7f020322;


		// aapt resource value: 0x7f020323
		public static final int white_setp3 = 0x7f020323;


		// aapt resource value: 0x7f020324
		public static final int white_setp4 = 0x7f020324;


		// aapt resource value: 0x7f020325
		public static final int white_stroke_btn_bg = 0x7f020325;


		// aapt resource value: 0x7f020326
		public static final int wode_focus = 0x7f020326;


		// aapt resource value: 0x7f020327
		public static final int wode_normal = 0x7f020327;


		// aapt resource value: 0x7f020328
		public static final int wuguan = 0x7f020328;


		// aapt resource value: 0x7f020329
		public static final int yao_normal = 0x7f020329;


		// aapt resource value: 0x7f02032a
		public static final int yao_pressed = 0x7f02032a;


		// aapt resource value: 0x7f02032b
		public static final int yellow_more_icon = 0x7f02032b;


		// aapt resource value: 0x7f02032c
		public static final int yinhangka = 0x7f02032c;


		// aapt resource value: 0x7f02032d
		public static final int yiyuan = 0x7f02032d;


		// aapt resource value: 0x7f02032e
		public static final int yue = 0x7f02032e;


		// aapt resource value: 0x7f02032f
		public static final int zhao = 0x7f02032f;


		// aapt resource value: 0x7f020330
		public static final int zhaoyisheng_calendar_bg_selector = 0x7f020330;


		// aapt resource value: 0x7f020331
		public static final int zhaoyisheng_checkbox_style = 0x7f020331;


		// aapt resource value: 0x7f020332
		public static final int zhaoyisheng_choose_eara_item_selector = 0x7f020332;


		// aapt resource value: 0x7f020333
		public static final int zhaoyisheng_choose_plate_item_selector = 0x7f020333;


		// aapt resource value: 0x7f020334
		public static final int zhaoyisheng_circle_selected = 0x7f020334;


		// aapt resource value: 0x7f020335
		public static final int zhaoyisheng_circle_today = 0x7f020335;


		// aapt resource value: 0x7f020336
		public static final int zhaoyisheng_color_tab_text = 0x7f020336;


		// aapt resource value: 0x7f020337
		public static final int zhaoyisheng_expand_tab_selector = 0x7f020337;


		// aapt resource value: 0x7f020338
		public static final int zhaoyisheng_fg_doc = 0x7f020338;


		// aapt resource value: 0x7f020339
		public static final int zhaoyisheng_fg_more = 0x7f020339;


		// aapt resource value: 0x7f02033a
		public static final int zhaoyisheng_fg_my = 0x7f02033a;


		// aapt resource value: 0x7f02033b
		public static final int zhaoyisheng_fg_tip = 0x7f02033b;


		// aapt resource value: 0x7f02033c
		public static final int zhaoyisheng_selector = 0x7f02033c;


		// aapt resource value: 0x7f02033d
		public static final int zhenjiou = 0x7f02033d;


		// aapt resource value: 0x7f02033e
		public static final int zixun = 0x7f02033e;


		// aapt resource value: 0x7f02033f
		public static final int zj_num = 0x7f02033f;
	}
	public static final class layout {
		public static final int activity_address = 0x7f030000;
		public static final int activity_binding_doctor = 0x7f030001;
		public static final int activity_book_reg = 0x7f030002;
		public static final int activity_example = 0x7f030003;
		public static final int activity_history_details_edit = 0x7f030004;
		public static final int activity_history_of_disease_details_item = 0x7f030005;
		public static final int activity_history_of_disease_details_list = 0x7f030006;
		public static final int activity_history_of_disease_list = 0x7f030007;
		public static final int activity_hospital_detail = 0x7f030008;
		public static final int activity_hospital_focus_doctor_item = 0x7f030009;
		public static final int activity_my_redpaper = 0x7f03000a;
		public static final int activity_receiver_info = 0x7f03000b;
		public static final int activity_regimensheet_main = 0x7f03000c;
		public static final int activity_scan_affirm_user = 0x7f03000d;
		public static final int activity_scan_hospital_detail = 0x7f03000e;
		public static final int activity_scan_hospital_doctor_item = 0x7f03000f;
		public static final int activity_tabmenu = 0x7f030010;
		public static final int add_new_history_disease_popu = 0x7f030011;
		public static final int calender_view = 0x7f030012;
		public static final int chat_assistent_article_item = 0x7f030013;
		public static final int common_activity_completion_book = 0x7f030014;
		public static final int common_activity_guide = 0x7f030015;
		public static final int common_activity_location = 0x7f030016;
		public static final int common_activity_payment = 0x7f030017;
		public static final int common_activity_register = 0x7f030018;
		public static final int common_activity_search = 0x7f030019;
		public static final int common_activity_splash = 0x7f03001a;
		public static final int common_address_item = 0x7f03001b;
		public static final int common_address_list_activity = 0x7f03001c;
		public static final int common_dialog = 0x7f03001d;
		public static final int common_dialog_address_select = 0x7f03001e;
		public static final int common_dialog_address_select_horizontal = 0x7f03001f;
		public static final int common_dialog_protocol = 0x7f030020;
		public static final int common_hospital_welcome_activity = 0x7f030021;
		public static final int common_item_bank_card = 0x7f030022;
		public static final int common_item_hongbao = 0x7f030023;
		public static final int common_item_search_history = 0x7f030024;
		public static final int common_marker = 0x7f030025;
		public static final int common_set_passwd = 0x7f030026;
		public static final int common_toast = 0x7f030027;
		public static final int common_user_extrainfo = 0x7f030028;
		public static final int dialog_update = 0x7f030029;
		public static final int dialog_view_images = 0x7f03002a;
		public static final int find_doctor_item = 0x7f03002b;
		public static final int fragment_head = 0x7f03002c;
		public static final int fragment_homepage = 0x7f03002d;
		public static final int hospital_listview = 0x7f03002e;
		public static final int item_chart_viewpager = 0x7f03002f;
		public static final int item_dialog_patient = 0x7f030030;
		public static final int item_hospital = 0x7f030031;
		public static final int item_nearby_hospital = 0x7f030032;
		public static final int item_red_paper = 0x7f030033;
		public static final int left_record_item_msg = 0x7f030034;
		public static final int my_activity_consult_detail = 0x7f030035;
		public static final int my_activity_follows = 0x7f030036;
		public static final int my_ask_complain_view = 0x7f030037;
		public static final int my_ask_expert_fragment = 0x7f030038;
		public static final int my_ask_expert_galleryitem = 0x7f030039;
		public static final int my_ask_expertinfo_radiobutton = 0x7f03003a;
		public static final int my_ask_onlineadvice_msg_left = 0x7f03003b;
		public static final int my_ask_onlineadvice_msg_right = 0x7f03003c;
		public static final int my_ask_patientinfo_fragment = 0x7f03003d;
		public static final int my_ask_symptom_listfragment = 0x7f03003e;
		public static final int my_ask_symptom_listitem = 0x7f03003f;
		public static final int my_ask_symptomselected_griditem = 0x7f030040;
		public static final int my_cancelinferring_view = 0x7f030041;
		public static final int my_fragment_follow_doctors = 0x7f030042;
		public static final int my_fragment_follow_hospitals = 0x7f030043;
		public static final int my_inferringdetail_fragment = 0x7f030044;
		public static final int my_inferringdetail_qr = 0x7f030045;
		public static final int my_inferringhistroydetail_fragment = 0x7f030046;
		public static final int my_item_follow_doctor = 0x7f030047;
		public static final int my_item_follow_hospital = 0x7f030048;
		public static final int my_message_fragment = 0x7f030049;
		public static final int my_message_listviewitem = 0x7f03004a;
		public static final int my_onlineadvice_review_popu = 0x7f03004b;
		public static final int my_patientinfo_provision_dialog = 0x7f03004c;
		public static final int my_questions_detail_fragment = 0x7f03004d;
		public static final int my_questions_fragment = 0x7f03004e;
		public static final int my_questions_item = 0x7f03004f;
		public static final int my_search_more_doctor_activity = 0x7f030050;
		public static final int my_search_more_doctor_item = 0x7f030051;
		public static final int name_resolution_webview_popu = 0x7f030052;
		public static final int notify_message_fragment = 0x7f030053;
		public static final int notify_message_listviewitem = 0x7f030054;
		public static final int other_express_order_record_item = 0x7f030055;
		public static final int other_wallet_bank_item = 0x7f030056;
		public static final int other_wallet_card_history_item = 0x7f030057;
		public static final int other_wallet_draw_record_item = 0x7f030058;
		public static final int others_activity_express = 0x7f030059;
		public static final int others_activity_my_favorite = 0x7f03005a;
		public static final int others_express_order_fragment = 0x7f03005b;
		public static final int others_express_order_record_fragment = 0x7f03005c;
		public static final int others_fragment_setting_tips_list = 0x7f03005d;
		public static final int others_popularize_activity_info = 0x7f03005e;
		public static final int others_popularize_activity_introduce = 0x7f03005f;
		public static final int others_popularize_activity_wait = 0x7f030060;
		public static final int others_popularize_preview_desk_card = 0x7f030061;
		public static final int others_popularize_share = 0x7f030062;
		public static final int others_popularize_statistic = 0x7f030063;
		public static final int others_popularize_web_share = 0x7f030064;
		public static final int others_popularize_window_type = 0x7f030065;
		public static final int others_setting_feedback = 0x7f030066;
		public static final int others_setting_webview = 0x7f030067;
		public static final int others_userinfo_changeaddress = 0x7f030068;
		public static final int others_userinfo_changebirthday = 0x7f030069;
		public static final int others_userinfo_changedisease = 0x7f03006a;
		public static final int others_userinfo_changeemail = 0x7f03006b;
		public static final int others_userinfo_changegender = 0x7f03006c;
		public static final int others_userinfo_changeheadico = 0x7f03006d;
		public static final int others_userinfo_changeheightweight = 0x7f03006e;
		public static final int others_userinfo_changepasswd = 0x7f03006f;
		public static final int others_userinfo_list = 0x7f030070;
		public static final int others_wallet = 0x7f030071;
		public static final int others_wallet_bank_select_dialog = 0x7f030072;
		public static final int others_wallet_card_history_dialog = 0x7f030073;
		public static final int others_wallet_drawmoney = 0x7f030074;
		public static final int others_wallet_fragment_drawmoney = 0x7f030075;
		public static final int others_wallet_fragment_drawmoney_record = 0x7f030076;
		public static final int others_wallet_manage_banks = 0x7f030077;
		public static final int others_wallet_managebankcards = 0x7f030078;
		public static final int others_wallet_payment_detail_activity = 0x7f030079;
		public static final int others_wallet_payment_detail_item = 0x7f03007a;
		public static final int others_wallet_recharge = 0x7f03007b;
		public static final int others_xfsongyao_order_record_item = 0x7f03007c;
		public static final int others_xufangsongyao_create_order_activity = 0x7f03007d;
		public static final int others_xufangsongyao_order_detail_activity = 0x7f03007e;
		public static final int others_xufangsongyao_order_detail_view = 0x7f03007f;
		public static final int others_xufangsongyao_order_list_activity = 0x7f030080;
		public static final int popu_add_mydoctor = 0x7f030081;
		public static final int progress_wait = 0x7f030082;
		public static final int regimensheet_comment_popu = 0x7f030083;
		public static final int search_doc_activity = 0x7f030084;
		public static final int show_popup_dialog = 0x7f030085;
		public static final int symptom_item_text = 0x7f030088;
		public static final int system_message_fragment = 0x7f030089;
		public static final int system_message_listviewitem = 0x7f03008a;
		public static final int tcm_njs_webview_activty = 0x7f03008b;
		public static final int yangsheng_activity_comment_list = 0x7f03008c;
		public static final int yangsheng_activity_tip_detail = 0x7f03008d;
		public static final int yangsheng_fragment_tips_list = 0x7f03008e;
		public static final int yangsheng_item_tip_comment = 0x7f03008f;
		public static final int yangsheng_item_yangsheng_tip = 0x7f030090;
		public static final int yangsheng_search_tips_list = 0x7f030091;
		public static final int zhaoyisheng_activity_department_select = 0x7f030092;
		public static final int zhaoyisheng_activity_treatment_book = 0x7f030093;
		public static final int zhaoyisheng_auction_detail = 0x7f030094;
		public static final int zhaoyisheng_auction_list = 0x7f030095;
		public static final int zhaoyisheng_auction_listitem = 0x7f030096;
		public static final int zhaoyisheng_auction_order = 0x7f030097;
		public static final int zhaoyisheng_auction_step_1 = 0x7f030098;
		public static final int zhaoyisheng_calender_view = 0x7f030099;
		public static final int zhaoyisheng_clinic_list = 0x7f03009a;
		public static final int zhaoyisheng_dialog_auction_calendar = 0x7f03009b;
		public static final int zhaoyisheng_dialog_auction_caution = 0x7f03009c;
		public static final int zhaoyisheng_doc_detail = 0x7f03009d;
		public static final int zhaoyisheng_doc_list = 0x7f03009e;
		public static final int zhaoyisheng_doc_review_item = 0x7f03009f;
		public static final int zhaoyisheng_doc_reviews = 0x7f0300a0;
		public static final int zhaoyisheng_doc_time_item = 0x7f0300a1;
		public static final int zhaoyisheng_fragment_select_department = 0x7f0300a2;
		public static final int zhaoyisheng_hp_item = 0x7f0300a3;
		public static final int zhaoyisheng_hp_list = 0x7f0300a4;
		public static final int zhaoyisheng_main = 0x7f0300a5;
		public static final int zhaoyisheng_pay_end = 0x7f0300a6;
		public static final int zhaoyisheng_pay_view = 0x7f0300a7;
		public static final int zhaoyisheng_pay_visa = 0x7f0300a8;
		public static final int zhaoyisheng_search_list = 0x7f0300a9;
		public static final int zhaoyisheng_view_distance = 0x7f0300aa;
		public static final int common_activity_login = 0x7f0300b0;
		public static final int my_fragment_more = 0x7f0300b1;
		public static final int activity_history_of_disease_item = 0x7f030100;
		public static final int activity_channel = 0x7f030101;
		public static final int common_activity_popularize_qrcode = 0x7f030102;
	}
	public static final class id {
		// aapt resource value: 0x7f06021d
		public static final int ItemTitle = 0x7f06021d;


		// aapt resource value: 0x7f060509
		public static final int LinearLayout1 = 0x7f060509;


		// aapt resource value: 0x7f06045e
		public static final int RelativeLayout01 = 0x7f06045e;


		// aapt resource value: 0x7f0604c6
		public static final int RelativeLayout02 = 0x7f0604c6;


		// aapt resource value: 0x7f06049e
		public static final int RelativeLayout03 = 0x7f06049e;


		// aapt resource value: 0x7f06050a
		public static final int RelativeLayout04 = 0x7f06050a;


		// aapt resource value: 0x7f060493
		public static final int ScrollView01 = 0x7f060493;


		// aapt resource value: 0x7f0604ba
		public static final int TextView01 = 0x7f0604ba;


		// aapt resource value: 0x7f060468
		public static final int TextView02 = 0x7f060468;


		// aapt resource value: 0x7f0604b8
		public static final int TextView03 = 0x7f0604b8;


		// aapt resource value: 0x7f0604b7
		public static final int TextView04 = 0x7f0604b7;


		// aapt resource value: 0x7f0604b9
		public static final int TextView05 = 0x7f0604b9;


		// aapt resource value: 0x7f0604bb
		public static final int TextView06 = 0x7f0604bb;


		// aapt resource value: 0x7f0604bc
		public static final int TextView09 = 0x7f0604bc;


		// aapt resource value: 0x7f0604c9
		public static final int TextView14 = 0x7f0604c9;


		// aapt resource value: 0x7f0604cc
		public static final int TextView15 = 0x7f0604cc;


		// aapt resource value: 0x7f0604ce
		public static final int TextView16 = 0x7f0604ce;


		// aapt resource value: 0x7f0604d3
		public static final int TextView17 = 0x7f0604d3;


		// aapt resource value: 0x7f0604d4
		public static final int TextView18 = 0x7f0604d4;


		// aapt resource value: 0x7f0604c3
		public static final int TextView19 = 0x7f0604c3;


		// aapt resource value: 0x7f0604c7
		public static final int TextView20 = 0x7f0604c7;


		// aapt resource value: 0x7f060451
		public static final int TextView21 = 0x7f060451;


		// aapt resource value: 0x7f060453
		public static final int TextView23 = 0x7f060453;


		// aapt resource value: 0x7f060455
		public static final int TextView25 = 0x7f060455;


		// aapt resource value: 0x7f060457
		public static final int TextView27 = 0x7f060457;


		// aapt resource value: 0x7f060459
		public static final int TextView29 = 0x7f060459;


		// aapt resource value: 0x7f0604c8
		public static final int View01 = 0x7f0604c8;


		// aapt resource value: 0x7f06010d
		public static final int _topbar_btn_left = 0x7f06010d;


		// aapt resource value: 0x7f06010c
		public static final int _topbar_btn_return = 0x7f06010c;


		// aapt resource value: 0x7f06010f
		public static final int _topbar_btn_right = 0x7f06010f;


		// aapt resource value: 0x7f060110
		public static final int _topbar_image_btn_right = 0x7f060110;


		// aapt resource value: 0x7f06010e
		public static final int _topbar_title = 0x7f06010e;


		// aapt resource value: 0x7f06032a
		public static final int account_balance = 0x7f06032a;


		// aapt resource value: 0x7f0600c3
		public static final int account_container = 0x7f0600c3;


		// aapt resource value: 0x7f06039a
		public static final int add_markView = 0x7f06039a;


		// aapt resource value: 0x7f06047c
		public static final int add_price = 0x7f06047c;


		// aapt resource value: 0x7f060061
		public static final int address = 0x7f060061;


		// aapt resource value: 0x7f060076
		public static final int addressDetail = 0x7f060076;


		// aapt resource value: 0x7f06001d
		public static final int addressItems = 0x7f06001d;


		// aapt resource value: 0x7f0600e7
		public static final int address_list = 0x7f0600e7;


		// aapt resource value: 0x7f060188
		public static final int adept = 0x7f060188;


		// aapt resource value: 0x7f0600b3
		public static final int adjustContainer = 0x7f0600b3;


		// aapt resource value: 0x7f06023e
		public static final int adviceHistoryListview = 0x7f06023e;


		// aapt resource value: 0x7f06002c
		public static final int age = 0x7f06002c;


		// aapt resource value: 0x7f060478
		public static final int ageText = 0x7f060478;


		// aapt resource value: 0x7f0601bb
		public static final int ageTextView = 0x7f0601bb;


		// aapt resource value: 0x7f060086
		public static final int ageView = 0x7f060086;


		// aapt resource value: 0x7f060171
		public static final int agree = 0x7f060171;


		// aapt resource value: 0x7f060174
		public static final int agreeBtn = 0x7f060174;


		// aapt resource value: 0x7f0601c4
		public static final int agreeCheckBox = 0x7f0601c4;


		// aapt resource value: 0x7f060172
		public static final int agreeText = 0x7f060172;


		// aapt resource value: 0x7f060173
		public static final int agreement = 0x7f060173;


		// aapt resource value: 0x7f06049b
		public static final int all_date = 0x7f06049b;


		// aapt resource value: 0x7f060306
		public static final int allergies = 0x7f060306;


		// aapt resource value: 0x7f060303
		public static final int allergies_info = 0x7f060303;


		// aapt resource value: 0x7f060304
		public static final int allergies_text = 0x7f060304;


		// aapt resource value: 0x7f060378
		public static final int alt_mark = 0x7f060378;


		// aapt resource value: 0x7f0600f4
		public static final int amount = 0x7f0600f4;


		// aapt resource value: 0x7f060311
		public static final int amountText = 0x7f060311;


		// aapt resource value: 0x7f060313
		public static final int amountTip = 0x7f060313;


		// aapt resource value: 0x7f060314
		public static final int amountValue = 0x7f060314;


		// aapt resource value: 0x7f06030b
		public static final int anamnesis = 0x7f06030b;


		// aapt resource value: 0x7f060308
		public static final int anamnesis_info = 0x7f060308;


		// aapt resource value: 0x7f060309
		public static final int anamnesis_text = 0x7f060309;


		// aapt resource value: 0x7f060285
		public static final int anima_ico = 0x7f060285;


		// aapt resource value: 0x7f0602af
		public static final int apply_popularize_code = 0x7f0602af;


		// aapt resource value: 0x7f0600a4
		public static final int article_img = 0x7f0600a4;


		// aapt resource value: 0x7f060373
		public static final int article_layout = 0x7f060373;


		// aapt resource value: 0x7f0600a5
		public static final int article_title = 0x7f0600a5;


		// aapt resource value: 0x7f060199
		public static final int articles = 0x7f060199;


		// aapt resource value: 0x7f060198
		public static final int articlesLayout = 0x7f060198;


		// aapt resource value: 0x7f06018c
		public static final int askBtn = 0x7f06018c;


		// aapt resource value: 0x7f060127
		public static final int askDoctor = 0x7f060127;


		// aapt resource value: 0x7f0604ae
		public static final int askImg = 0x7f0604ae;


		// aapt resource value: 0x7f0604ad
		public static final int askImgLayout = 0x7f0604ad;


		// aapt resource value: 0x7f060262
		public static final int askLayout = 0x7f060262;


		// aapt resource value: 0x7f0604e6
		public static final int askRightNowBtn = 0x7f0604e6;


		// aapt resource value: 0x7f0604af
		public static final int askText = 0x7f0604af;


		// aapt resource value: 0x7f0601e5
		public static final int asking = 0x7f0601e5;


		// aapt resource value: 0x7f06020f
		public static final int askingBtn = 0x7f06020f;


		// aapt resource value: 0x7f0601e4
		public static final int askingRelativeLayout = 0x7f0601e4;


		// aapt resource value: 0x7f06048b
		public static final int auctionDate = 0x7f06048b;


		// aapt resource value: 0x7f06048f
		public static final int auctionImg = 0x7f06048f;


		// aapt resource value: 0x7f0604b3
		public static final int auctionImgLayout = 0x7f0604b3;


		// aapt resource value: 0x7f060489
		public static final int auctionItem = 0x7f060489;


		// aapt resource value: 0x7f060488
		public static final int auctionList = 0x7f060488;


		// aapt resource value: 0x7f060490
		public static final int auctionLog = 0x7f060490;


		// aapt resource value: 0x7f06048d
		public static final int auctionPrice = 0x7f06048d;


		// aapt resource value: 0x7f06048a
		public static final int auctionTypeImg = 0x7f06048a;


		// aapt resource value: 0x7f0601f7
		public static final int auction_continue = 0x7f0601f7;


		// aapt resource value: 0x7f06044e
		public static final int auction_info_container = 0x7f06044e;


		// aapt resource value: 0x7f060496
		public static final int auction_protocol = 0x7f060496;


		// aapt resource value: 0x7f0601f8
		public static final int auction_topay = 0x7f0601f8;


		// aapt resource value: 0x7f060209
		public static final int auth_code = 0x7f060209;


		// aapt resource value: 0x7f06048e
		public static final int availCount = 0x7f06048e;


		// aapt resource value: 0x7f060454
		public static final int availCountText = 0x7f060454;


		// aapt resource value: 0x7f0600a8
		public static final int available_count = 0x7f0600a8;


		// aapt resource value: 0x7f060116
		public static final int back = 0x7f060116;


		// aapt resource value: 0x7f06018f
		public static final int backBtn = 0x7f06018f;


		// aapt resource value: 0x7f060516
		public static final int backButton = 0x7f060516;


		// aapt resource value: 0x7f060233
		public static final int background = 0x7f060233;


		// aapt resource value: 0x7f0601ca
		public static final int balance = 0x7f0601ca;


		// aapt resource value: 0x7f0601cb
		public static final int balanceCheckBox = 0x7f0601cb;


		// aapt resource value: 0x7f060278
		public static final int bank = 0x7f060278;


		// aapt resource value: 0x7f060321
		public static final int bankDec = 0x7f060321;


		// aapt resource value: 0x7f06031f
		public static final int bankInfo = 0x7f06031f;


		// aapt resource value: 0x7f06031d
		public static final int bankItem = 0x7f06031d;


		// aapt resource value: 0x7f060320
		public static final int bankName = 0x7f060320;


		// aapt resource value: 0x7f060322
		public static final int bankSelect = 0x7f060322;


		// aapt resource value: 0x7f0600c9
		public static final int bank_card_container = 0x7f0600c9;


		// aapt resource value: 0x7f06001b
		public static final int bank_card_item_data_holder = 0x7f06001b;


		// aapt resource value: 0x7f06001a
		public static final int bank_card_item_view_holder = 0x7f06001a;


		// aapt resource value: 0x7f060319
		public static final int bank_listview = 0x7f060319;


		// aapt resource value: 0x7f060276
		public static final int bank_name = 0x7f060276;


		// aapt resource value: 0x7f06031e
		public static final int bankico = 0x7f06031e;


		// aapt resource value: 0x7f060123
		public static final int banner = 0x7f060123;


		// aapt resource value: 0x7f0602e7
		public static final int base_info = 0x7f0602e7;


		// aapt resource value: 0x7f0600db
		public static final int base_info_form = 0x7f0600db;


		// aapt resource value: 0x7f06047b
		public static final int base_price = 0x7f06047b;


		// aapt resource value: 0x7f0601e1
		public static final int bgClick = 0x7f0601e1;


		// aapt resource value: 0x7f060105
		public static final int birthaddress = 0x7f060105;


		// aapt resource value: 0x7f060104
		public static final int birthday = 0x7f060104;


		// aapt resource value: 0x7f060477
		public static final int birthdayLayout = 0x7f060477;


		// aapt resource value: 0x7f0602ca
		public static final int birthdayText = 0x7f0602ca;


		// aapt resource value: 0x7f0602ec
		public static final int birthday_info = 0x7f0602ec;


		// aapt resource value: 0x7f0602f2
		public static final int birthplace = 0x7f0602f2;


		// aapt resource value: 0x7f0602ef
		public static final int birthplace_info = 0x7f0602ef;


		// aapt resource value: 0x7f0602f0
		public static final int birthplace_text = 0x7f0602f0;


		// aapt resource value: 0x7f0600b1
		public static final int bmapView = 0x7f0600b1;


		// aapt resource value: 0x7f060500
		public static final int body1 = 0x7f060500;


		// aapt resource value: 0x7f060267
		public static final int body2 = 0x7f060267;


		// aapt resource value: 0x7f0604f9
		public static final int body2_list = 0x7f0604f9;


		// aapt resource value: 0x7f06026a
		public static final int body2_menu = 0x7f06026a;


		// aapt resource value: 0x7f06016f
		public static final int bodyRelativeLayout = 0x7f06016f;


		// aapt resource value: 0x7f060144
		public static final int bookDate = 0x7f060144;


		// aapt resource value: 0x7f060141
		public static final int bookDocName = 0x7f060141;


		// aapt resource value: 0x7f0601ec
		public static final int bookRecord = 0x7f0601ec;


		// aapt resource value: 0x7f06000b
		public static final int both = 0x7f06000b;


		// aapt resource value: 0x7f060003
		public static final int bottom = 0x7f060003;


		// aapt resource value: 0x7f0602ad
		public static final int bottomLayout = 0x7f0602ad;


		// aapt resource value: 0x7f06050f
		public static final int bottomLine = 0x7f06050f;


		// aapt resource value: 0x7f060192
		public static final int bottom_RelativeLayout = 0x7f060192;


		// aapt resource value: 0x7f0604ab
		public static final int briefInfo = 0x7f0604ab;


		// aapt resource value: 0x7f060189
		public static final int briefLayout = 0x7f060189;


		// aapt resource value: 0x7f060026
		public static final int bt_bind_doctor_next_step = 0x7f060026;


		// aapt resource value: 0x7f060274
		public static final int bt_close = 0x7f060274;


		// aapt resource value: 0x7f060081
		public static final int bt_confirm = 0x7f060081;


		// aapt resource value: 0x7f06005f
		public static final int bt_fellowImage = 0x7f06005f;


		// aapt resource value: 0x7f060058
		public static final int bt_registration = 0x7f060058;


		// aapt resource value: 0x7f0600e8
		public static final int btn_add_address = 0x7f0600e8;


		// aapt resource value: 0x7f06008d
		public static final int btn_add_doctor = 0x7f06008d;


		// aapt resource value: 0x7f060436
		public static final int btn_area = 0x7f060436;


		// aapt resource value: 0x7f06005a
		public static final int btn_ask = 0x7f06005a;


		// aapt resource value: 0x7f0602a7
		public static final int btn_back = 0x7f0602a7;


		// aapt resource value: 0x7f0602a6
		public static final int btn_be_popularize = 0x7f0602a6;


		// aapt resource value: 0x7f060430
		public static final int btn_black_return = 0x7f060430;


		// aapt resource value: 0x7f0600eb
		public static final int btn_cancel = 0x7f0600eb;


		// aapt resource value: 0x7f0600c8
		public static final int btn_charge = 0x7f0600c8;


		// aapt resource value: 0x7f0600df
		public static final int btn_close = 0x7f0600df;


		// aapt resource value: 0x7f060370
		public static final int btn_comment = 0x7f060370;


		// aapt resource value: 0x7f0600ac
		public static final int btn_confirm = 0x7f0600ac;


		// aapt resource value: 0x7f06016b
		public static final int btn_consult = 0x7f06016b;


		// aapt resource value: 0x7f0602a8
		public static final int btn_detail = 0x7f0602a8;


		// aapt resource value: 0x7f060246
		public static final int btn_drop = 0x7f060246;


		// aapt resource value: 0x7f0600af
		public static final int btn_enter = 0x7f0600af;


		// aapt resource value: 0x7f060254
		public static final int btn_extra = 0x7f060254;


		// aapt resource value: 0x7f06023b
		public static final int btn_extra_oper = 0x7f06023b;


		// aapt resource value: 0x7f06036f
		public static final int btn_favorite = 0x7f06036f;


		// aapt resource value: 0x7f0600ff
		public static final int btn_finish = 0x7f0600ff;


		// aapt resource value: 0x7f060215
		public static final int btn_follow = 0x7f060215;


		// aapt resource value: 0x7f0600d0
		public static final int btn_get_vcode = 0x7f0600d0;


		// aapt resource value: 0x7f06036e
		public static final int btn_like = 0x7f06036e;


		// aapt resource value: 0x7f06029e
		public static final int btn_log_out = 0x7f06029e;


		// aapt resource value: 0x7f060428
		public static final int btn_more_comments = 0x7f060428;


		// aapt resource value: 0x7f06017c
		public static final int btn_more_doctor = 0x7f06017c;


		// aapt resource value: 0x7f06049f
		public static final int btn_mydoctor = 0x7f06049f;


		// aapt resource value: 0x7f0600b2
		public static final int btn_navigation = 0x7f0600b2;


		// aapt resource value: 0x7f0600d7
		public static final int btn_next = 0x7f0600d7;


		// aapt resource value: 0x7f0600da
		public static final int btn_ok = 0x7f0600da;


		// aapt resource value: 0x7f060358
		public static final int btn_pay = 0x7f060358;


		// aapt resource value: 0x7f0600bc
		public static final int btn_qq = 0x7f0600bc;


		// aapt resource value: 0x7f060357
		public static final int btn_reapply = 0x7f060357;


		// aapt resource value: 0x7f0600dc
		public static final int btn_register = 0x7f0600dc;


		// aapt resource value: 0x7f0602aa
		public static final int btn_return = 0x7f0602aa;


		// aapt resource value: 0x7f060329
		public static final int btn_select_bank = 0x7f060329;


		// aapt resource value: 0x7f060327
		public static final int btn_select_card = 0x7f060327;


		// aapt resource value: 0x7f060193
		public static final int btn_send = 0x7f060193;


		// aapt resource value: 0x7f06036d
		public static final int btn_send_comment = 0x7f06036d;


		// aapt resource value: 0x7f06023d
		public static final int btn_send_img = 0x7f06023d;


		// aapt resource value: 0x7f060371
		public static final int btn_share = 0x7f060371;


		// aapt resource value: 0x7f0600bd
		public static final int btn_sina_weibo = 0x7f0600bd;


		// aapt resource value: 0x7f06023a
		public static final int btn_start_voice = 0x7f06023a;


		// aapt resource value: 0x7f060239
		public static final int btn_voice_switch = 0x7f060239;


		// aapt resource value: 0x7f0600be
		public static final int btn_wechat = 0x7f0600be;


		// aapt resource value: 0x7f060356
		public static final int btns_container = 0x7f060356;


		// aapt resource value: 0x7f060443
		public static final int button1 = 0x7f060443;


		// aapt resource value: 0x7f0601f4
		public static final int buttonLinearLayout = 0x7f0601f4;


		// aapt resource value: 0x7f0602b1
		public static final int buttons = 0x7f0602b1;


		// aapt resource value: 0x7f0600ea
		public static final int buttons_container = 0x7f0600ea;


		// aapt resource value: 0x7f060518
		public static final int calButton = 0x7f060518;


		// aapt resource value: 0x7f060517
		public static final int calImage = 0x7f060517;


		// aapt resource value: 0x7f060161
		public static final int calendar_grid = 0x7f060161;


		// aapt resource value: 0x7f0600a3
		public static final int calendar_view = 0x7f0600a3;


		// aapt resource value: 0x7f0604da
		public static final int caltab_view = 0x7f0604da;


		// aapt resource value: 0x7f060091
		public static final int cancel = 0x7f060091;


		// aapt resource value: 0x7f060145
		public static final int cancelBtn = 0x7f060145;


		// aapt resource value: 0x7f0601f6
		public static final int cancel_auction = 0x7f0601f6;


		// aapt resource value: 0x7f0600a1
		public static final int cancel_button = 0x7f0600a1;


		// aapt resource value: 0x7f060277
		public static final int card = 0x7f060277;


		// aapt resource value: 0x7f0601bf
		public static final int cardHolder = 0x7f0601bf;


		// aapt resource value: 0x7f0601be
		public static final int cardNo = 0x7f0601be;


		// aapt resource value: 0x7f06031a
		public static final int card_listview = 0x7f06031a;


		// aapt resource value: 0x7f060323
		public static final int card_no = 0x7f060323;


		// aapt resource value: 0x7f060328
		public static final int card_no_tip = 0x7f060328;


		// aapt resource value: 0x7f060394
		public static final int category_layout = 0x7f060394;


		// aapt resource value: 0x7f0601e6
		public static final int categroyLinearLayout = 0x7f0601e6;


		// aapt resource value: 0x7f0601e0
		public static final int causeEditText = 0x7f0601e0;


		// aapt resource value: 0x7f060206
		public static final int change = 0x7f060206;


		// aapt resource value: 0x7f0602ce
		public static final int changeAllergicBtn = 0x7f0602ce;


		// aapt resource value: 0x7f0602cf
		public static final int changeAnamnesisBtn = 0x7f0602cf;


		// aapt resource value: 0x7f0602c7
		public static final int changeBirthPlaceBtn = 0x7f0602c7;


		// aapt resource value: 0x7f0602cb
		public static final int changeBirthdayBtn = 0x7f0602cb;


		// aapt resource value: 0x7f0602c9
		public static final int changeBirthdayTitle = 0x7f0602c9;


		// aapt resource value: 0x7f0602cc
		public static final int changeDiseaseTitle = 0x7f0602cc;


		// aapt resource value: 0x7f0602d2
		public static final int changeEmailBtn = 0x7f0602d2;


		// aapt resource value: 0x7f0602d0
		public static final int changeEmailTitle = 0x7f0602d0;


		// aapt resource value: 0x7f0602d6
		public static final int changeGenderBtn = 0x7f0602d6;


		// aapt resource value: 0x7f0602d3
		public static final int changeGenderTitle = 0x7f0602d3;


		// aapt resource value: 0x7f0602dc
		public static final int changeHeightBtn = 0x7f0602dc;


		// aapt resource value: 0x7f0602d9
		public static final int changeHeightWeightTitle = 0x7f0602d9;


		// aapt resource value: 0x7f0602c8
		public static final int changeHomePlaceBtn = 0x7f0602c8;


		// aapt resource value: 0x7f06030d
		public static final int changePassWd = 0x7f06030d;


		// aapt resource value: 0x7f0600fa
		public static final int changePasswdBtn = 0x7f0600fa;


		// aapt resource value: 0x7f0602c5
		public static final int changePlaceTitle = 0x7f0602c5;


		// aapt resource value: 0x7f0602dd
		public static final int changeWeightBtn = 0x7f0602dd;


		// aapt resource value: 0x7f06030c
		public static final int change_password_info = 0x7f06030c;


		// aapt resource value: 0x7f0602d5
		public static final int changedFemale = 0x7f0602d5;


		// aapt resource value: 0x7f0602d4
		public static final int changedMale = 0x7f0602d4;


		// aapt resource value: 0x7f060332
		public static final int charge_amount = 0x7f060332;


		// aapt resource value: 0x7f060462
		public static final int chartButton = 0x7f060462;


		// aapt resource value: 0x7f060463
		public static final int chartButtonText = 0x7f060463;


		// aapt resource value: 0x7f06046b
		public static final int chartCountText = 0x7f06046b;


		// aapt resource value: 0x7f060466
		public static final int chartImageView = 0x7f060466;


		// aapt resource value: 0x7f060469
		public static final int chartMaxPriceText = 0x7f060469;


		// aapt resource value: 0x7f060464
		public static final int chartRelativeLayout = 0x7f060464;


		// aapt resource value: 0x7f0602bb
		public static final int chartView = 0x7f0602bb;


		// aapt resource value: 0x7f06045f
		public static final int chart_btn_container = 0x7f06045f;


		// aapt resource value: 0x7f060465
		public static final int charts_container = 0x7f060465;


		// aapt resource value: 0x7f06028c
		public static final int checkUp_ico = 0x7f06028c;


		// aapt resource value: 0x7f0600f3
		public static final int checkbox = 0x7f0600f3;


		// aapt resource value: 0x7f060495
		public static final int checkbox_auction_protocol = 0x7f060495;


		// aapt resource value: 0x7f0600c5
		public static final int checkbox_balance = 0x7f0600c5;


		// aapt resource value: 0x7f0601cf
		public static final int childListView = 0x7f0601cf;


		// aapt resource value: 0x7f060333
		public static final int chufang_images_container = 0x7f060333;


		// aapt resource value: 0x7f060438
		public static final int chufu_zhen_rg = 0x7f060438;


		// aapt resource value: 0x7f06043e
		public static final int chuzhen = 0x7f06043e;


		// aapt resource value: 0x7f060014
		public static final int circle = 0x7f060014;


		// aapt resource value: 0x7f06026b
		public static final int city_sel = 0x7f06026b;


		// aapt resource value: 0x7f0600e1
		public static final int clear_history = 0x7f0600e1;


		// aapt resource value: 0x7f06004a
		public static final int click_item = 0x7f06004a;


		// aapt resource value: 0x7f0604f4
		public static final int clinicButton = 0x7f0604f4;


		// aapt resource value: 0x7f060139
		public static final int collect = 0x7f060139;


		// aapt resource value: 0x7f060292
		public static final int collect_ico = 0x7f060292;


		// aapt resource value: 0x7f060291
		public static final int collet_wallet = 0x7f060291;


		// aapt resource value: 0x7f0603e0
		public static final int com_facebook_login_activity_progress_bar = 0x7f0603e0;


		// aapt resource value: 0x7f060421
		public static final int comment = 0x7f060421;


		// aapt resource value: 0x7f060427
		public static final int comment_container = 0x7f060427;


		// aapt resource value: 0x7f06042f
		public static final int comment_count = 0x7f06042f;


		// aapt resource value: 0x7f060420
		public static final int comment_list = 0x7f060420;


		// aapt resource value: 0x7f06016e
		public static final int complainEditText = 0x7f06016e;


		// aapt resource value: 0x7f060235
		public static final int complainTv = 0x7f060235;


		// aapt resource value: 0x7f0601d8
		public static final int confirm = 0x7f0601d8;


		// aapt resource value: 0x7f0600a2
		public static final int confirm_button = 0x7f0600a2;


		// aapt resource value: 0x7f0600d9
		public static final int confirm_password = 0x7f0600d9;


		// aapt resource value: 0x7f0601bc
		public static final int consult = 0x7f0601bc;


		// aapt resource value: 0x7f060120
		public static final int consultPrice = 0x7f060120;


		// aapt resource value: 0x7f06016a
		public static final int consult_layout = 0x7f06016a;


		// aapt resource value: 0x7f06005b
		public static final int consult_text = 0x7f06005b;


		// aapt resource value: 0x7f060087
		public static final int contact = 0x7f060087;


		// aapt resource value: 0x7f0602f9
		public static final int contact_way = 0x7f0602f9;


		// aapt resource value: 0x7f0600e9
		public static final int content = 0x7f0600e9;


		// aapt resource value: 0x7f06037f
		public static final int contentBtnLayout = 0x7f06037f;


		// aapt resource value: 0x7f060386
		public static final int contentEdit = 0x7f060386;


		// aapt resource value: 0x7f06037e
		public static final int contentLayout = 0x7f06037e;


		// aapt resource value: 0x7f0601ef
		public static final int contentRelativeLayout = 0x7f0601ef;


		// aapt resource value: 0x7f06008e
		public static final int content_container = 0x7f06008e;


		// aapt resource value: 0x7f060346
		public static final int content_scroll_view = 0x7f060346;


		// aapt resource value: 0x7f0600a0
		public static final int content_text = 0x7f0600a0;


		// aapt resource value: 0x7f0601cd
		public static final int count = 0x7f0601cd;


		// aapt resource value: 0x7f060456
		public static final int countText = 0x7f060456;


		// aapt resource value: 0x7f0601c0
		public static final int credentials = 0x7f0601c0;


		// aapt resource value: 0x7f0601cc
		public static final int creditcard = 0x7f0601cc;


		// aapt resource value: 0x7f06028e
		public static final int curr_version = 0x7f06028e;


		// aapt resource value: 0x7f060287
		public static final int customServiceOrCheckUp = 0x7f060287;


		// aapt resource value: 0x7f060289
		public static final int customService_ico = 0x7f060289;


		// aapt resource value: 0x7f060097
		public static final int custom_image = 0x7f060097;


		// aapt resource value: 0x7f060492
		public static final int cut_bg1 = 0x7f060492;


		// aapt resource value: 0x7f06046f
		public static final int cut_bg2 = 0x7f06046f;


		// aapt resource value: 0x7f060444
		public static final int cut_line1 = 0x7f060444;


		// aapt resource value: 0x7f0604b5
		public static final int cut_line2 = 0x7f0604b5;


		// aapt resource value: 0x7f0604b6
		public static final int cut_line3 = 0x7f0604b6;


		// aapt resource value: 0x7f0604c4
		public static final int cut_line4 = 0x7f0604c4;


		// aapt resource value: 0x7f0604c5
		public static final int cut_line5 = 0x7f0604c5;


		// aapt resource value: 0x7f06045c
		public static final int cut_line6 = 0x7f06045c;


		// aapt resource value: 0x7f06045d
		public static final int cut_line7 = 0x7f06045d;


		// aapt resource value: 0x7f06046e
		public static final int cut_line8 = 0x7f06046e;


		// aapt resource value: 0x7f060470
		public static final int cut_line9 = 0x7f060470;


		// aapt resource value: 0x7f06033d
		public static final int daijian_tip = 0x7f06033d;


		// aapt resource value: 0x7f06041f
		public static final int data = 0x7f06041f;


		// aapt resource value: 0x7f0601ed
		public static final int datas = 0x7f0601ed;


		// aapt resource value: 0x7f06022c
		public static final int date = 0x7f06022c;


		// aapt resource value: 0x7f06022b
		public static final int dateLinearLayout = 0x7f06022b;


		// aapt resource value: 0x7f060250
		public static final int dateRelativeLayout = 0x7f060250;


		// aapt resource value: 0x7f06048c
		public static final int dateSegment = 0x7f06048c;


		// aapt resource value: 0x7f060251
		public static final int dateTextView = 0x7f060251;


		// aapt resource value: 0x7f06026d
		public static final int date_sel = 0x7f06026d;


		// aapt resource value: 0x7f0601aa
		public static final int day = 0x7f0601aa;


		// aapt resource value: 0x7f06033a
		public static final int decoction = 0x7f06033a;


		// aapt resource value: 0x7f0601d5
		public static final int delete = 0x7f0601d5;


		// aapt resource value: 0x7f06014c
		public static final int deleteImg = 0x7f06014c;


		// aapt resource value: 0x7f060399
		public static final int delete_markView = 0x7f060399;


		// aapt resource value: 0x7f060326
		public static final int delete_view = 0x7f060326;


		// aapt resource value: 0x7f06033f
		public static final int deliveryMode = 0x7f06033f;


		// aapt resource value: 0x7f060181
		public static final int department = 0x7f060181;


		// aapt resource value: 0x7f06047f
		public static final int deposit = 0x7f06047f;


		// aapt resource value: 0x7f06045a
		public static final int depositText = 0x7f06045a;


		// aapt resource value: 0x7f06047e
		public static final int deposit_container = 0x7f06047e;


		// aapt resource value: 0x7f060169
		public static final int desc = 0x7f060169;


		// aapt resource value: 0x7f060156
		public static final int descText = 0x7f060156;


		// aapt resource value: 0x7f0604a8
		public static final int describeInfo = 0x7f0604a8;


		// aapt resource value: 0x7f060473
		public static final int description = 0x7f060473;


		// aapt resource value: 0x7f060471
		public static final int descriptionLayout = 0x7f060471;


		// aapt resource value: 0x7f060472
		public static final int descriptionText = 0x7f060472;


		// aapt resource value: 0x7f0602ac
		public static final int deskCard = 0x7f0602ac;


		// aapt resource value: 0x7f06007b
		public static final int detail_tabs = 0x7f06007b;


		// aapt resource value: 0x7f060080
		public static final int detail_viewPager = 0x7f060080;


		// aapt resource value: 0x7f0604fb
		public static final int dialog_view = 0x7f0604fb;


		// aapt resource value: 0x7f060008
		public static final int disabled = 0x7f060008;
        public static final int prepaid_price=0x7f060433;
        public static final int previewDeskCard=0x7f0602b2;
        public static final int preview_view=0x7f0600d1;
        public static final int price=0x7f0600aa;
        public static final int priceLayout=0x7f060479;
        public static final int priceRadioGroup=0x7f060178;
        public static final int priceText=0x7f06047a;
        public static final int price_container=0x7f060432;
        public static final int price_images_container=0x7f060352;
        public static final int price_info=0x7f060351;
        public static final int principal=0x7f060229;
        public static final int principal_container=0x7f060228;
        public static final int printBtn=0x7f0602ae;
        public static final int professional=0x7f060180;
        public static final int professionalTitle=0x7f0601fb;
        public static final int progress=0x7f060112;
        public static final int progress_bar=0x7f060336;
        public static final int progress_bar_parent=0x7f0603eb;
        public static final int progress_container=0x7f060111;
        public static final int promotionId=0x7f060154;
        public static final int protocol_contaner=0x7f060494;
        public static final int provisionWebView=0x7f060238;
        public static final int publish_time=0x7f060377;
        public static final int pullDownFromTop=0x7f06000d;
        public static final int pullFromEnd=0x7f06000a;
        public static final int pullFromStart=0x7f060009;
        public static final int pullUpFromBottom=0x7f06000e;
        public static final int pull_to_refresh_image=0x7f060367;
        public static final int pull_to_refresh_progress=0x7f060368;
        public static final int pull_to_refresh_sub_text=0x7f06036a;
        public static final int pull_to_refresh_text=0x7f060369;
        public static final int pull_to_refresh_updated_at=0x7f060403;
        public static final int qrCode=0x7f0602b7;
        public static final int qr_code_content=0x7f06020a;
        public static final int qrcode_h=0x7f0600d2;
        public static final int qrcode_t=0x7f0600d3;
        public static final int questionDescribing=0x7f0601ac;
        public static final int questionDescribingEditText=0x7f0601b0;
        public static final int questions=0x7f060134;
        public static final int questionsLayout=0x7f060133;
        public static final int questionsListView=0x7f06024c;
        public static final int questionsNum=0x7f060135;
        public static final int quote_price=0x7f060481;
        public static final int radio1=0x7f0601dc;
        public static final int radio2=0x7f0601dd;
        public static final int radio3=0x7f0601de;
        public static final int radio4=0x7f0601df;
        public static final int radioButton1=0x7f0604d0;
        public static final int radioButton2=0x7f0604d1;
        public static final int radioGroup=0x7f0604cf;
        public static final int radioGroup1=0x7f0604cb;
        public static final int radioGroupType=0x7f060025;
        public static final int radioLinearLayout=0x7f0601db;
        public static final int range=0x7f06011a;
        public static final int ratingBar=0x7f0602c1;
        public static final int rb_afternoon=0x7f060360;
        public static final int rb_forenoon=0x7f06015f;
        public static final int rb_tab_keyboard=0x7f060038;
        public static final int rb_tab_photograph=0x7f060036;
        public static final int rb_tab_pictrue=0x7f060035;
        public static final int rb_tab_record_voice=0x7f060037;
        public static final int read_count=0x7f06042c;
        public static final int read_status=0x7f06024d;
        public static final int readed=0x7f0601c5;
        public static final int readeds=0x7f06022d;
        public static final int reasonLinearLayout=0x7f0601da;
        public static final int reasons=0x7f06036b;
        public static final int receiver=0x7f060074;
        public static final int receiverInfo=0x7f060342;
        public static final int recharge=0x7f060315;
        public static final int record_continue_txt=0x7f06003c;
        public static final int record_time=0x7f06024a;
        public static final int recording_view=0x7f060249;
        public static final int rectangle=0x7f060015;
        public static final int redPaper=0x7f06008a;
        public static final int redPaperLayout=0x7f060089;
        public static final int refund=0x7f060485;
        public static final int refund_container=0x7f060484;
        public static final int refund_desc=0x7f0601d9;
        public static final int refund_note=0x7f060486;
        public static final int regDateSegmentText=0x7f0604e9;
        public static final int regDealDateText=0x7f0604e8;
        public static final int regDetailSubmitButton=0x7f0604d6;
        public static final int regInfo=0x7f0604ea;
        public static final int regPriceText=0x7f0604ed;
        public static final int regRecord=0x7f0601eb;
        public static final int regSelectImage=0x7f0604eb;
        public static final int regStatusText=0x7f0604ee;
        public static final int regTime=0x7f0604e7;
        public static final int regUserChart=0x7f060147;
        public static final int regUserCount=0x7f060146;
        public static final int reg_list_view=0x7f0604ac;
        public static final int register_form=0x7f0600d5;
        public static final int relativeLayout1=0x7f06001f;
        public static final int remark=0x7f060343;
        public static final int remind=0x7f0601f5;
        public static final int remindRelativeLayout=0x7f060208;
        public static final int report=0x7f06020b;
        public static final int result=0x7f060170;
        public static final int return_btn=0x7f060258;
        public static final int return_button=0x7f060259;
        public static final int review=0x7f060184;
        public static final int reviewContent=0x7f0604df;
        public static final int reviewLayout=0x7f0604a3;
        public static final int reviewScore=0x7f0604de;
        public static final int reviewTv=0x7f060185;
        public static final int review_container=0x7f06020c;
        public static final int review_list_view=0x7f0604e4;
        public static final int rg_datesegment=0x7f06035f;
        public static final int rg_history_radio_group=0x7f060034;
        public static final int righButton=0x7f0604b4;
        public static final int rightBtn=0x7f0602b0;
        public static final int right_image=0x7f060375;
        public static final int right_layout=0x7f060048;
        public static final int right_progress=0x7f06039d;
        public static final int right_text=0x7f06039c;
        public static final int rl_column=0x7f060079;
        public static final int rl_history_of_disease=0x7f06013b;
        public static final int rl_history_time=0x7f060030;
        public static final int rl_mainview=0x7f06049d;
        public static final int rl_regimensheet_main=0x7f060422;
        public static final int rl_show_hide_button=0x7f060052;
        public static final int rl_subscribe=0x7f060395;
        public static final int rl_symptom_item=0x7f06039b;
        public static final int rl_type_icon=0x7f060222;
        public static final int rootView=0x7f0602e1;
        public static final int root_layout=0x7f0600fb;
        public static final int root_view=0x7f060335;
        public static final int rotate=0x7f06000f;
        public static final int scan=0x7f06013c;
        public static final int scan_ico=0x7f060297;
        public static final int screen_snapshot_imageview=0x7f06037a;
        public static final int scrollView=0x7f060237;
        public static final int scroll_view=0x7f060423;
        public static final int scrollview=0x7f060013;
        public static final int scrshot_previewImg=0x7f06037b;
        public static final int searchView=0x7f06025d;
        public static final int search_body1=0x7f060256;
        public static final int search_body2=0x7f06049c;
        public static final int search_btn=0x7f06025f;
        public static final int search_delete_view=0x7f0600e0;
        public static final int search_his_container=0x7f0604f0;
        public static final int search_input=0x7f06025e;
        public static final int search_text=0x7f0600f5;
        public static final int search_text_view=0x7f0600de;
        public static final int search_top=0x7f060255;
        public static final int search_view=0x7f0600dd;
        public static final int section=0x7f0603bd;
        public static final int selectCity=0x7f06025a;
        public static final int selectdName=0x7f0601d6;
        public static final int selected=0x7f06018e;
        public static final int selected_card_no=0x7f060325;
        public static final int selected_card_no_container=0x7f060324;
        public static final int sendBtn=0x7f060385;
        public static final int separeate_view1=0x7f06030f;
        public static final int seperate_line=0x7f06038e;
        public static final int seperate_line2=0x7f060390;
        public static final int setting=0x7f06029b;
        public static final int setting_ico=0x7f06029c;
        public static final int setting_text=0x7f06029d;
        public static final int settings_container=0x7f060290;
        public static final int sex=0x7f060085;
        public static final int sexRadioGroup=0x7f060029;
        public static final int sex_female=0x7f060103;
        public static final int sex_male=0x7f060102;
        public static final int sex_radiogroup=0x7f060101;
        public static final int shade_left=0x7f06007c;
        public static final int shade_right=0x7f06007d;
        public static final int shareToFriends=0x7f0602b3;
        public static final int share_app=0x7f06013e;
        public static final int share_app_ico=0x7f06029a;
        public static final int showMoreBtn=0x7f0604a9;
        public static final int showReviews=0x7f0604a6;
        public static final int sign_in_button=0x7f0600b9;
        public static final int siteName=0x7f060491;
        public static final int siteNameText=0x7f060452;
        public static final int skill=0x7f06011f;
        public static final int slideBar=0x7f0603c0;
        public static final int slideMenu=0x7f060502;
        public static final int songyao=0x7f060125;
        public static final int sort=0x7f06026f;
        public static final int spinner1=0x7f06051b;
        public static final int spinnerListView=0x7f0601c7;
        public static final int spinnerTitle=0x7f0601c8;
        public static final int starred_item_layout=0x7f060396;
        public static final int startPriceText=0x7f060458;
        public static final int status=0x7f060142;
        public static final int statusName=0x7f06032f;
        public static final int status_check_fail_container=0x7f060353;
        public static final int status_check_success_container=0x7f060350;
        public static final int status_container=0x7f060359;
        public static final int status_detail_container=0x7f060347;
        public static final int step1=0x7f060446;
        public static final int step1_balance=0x7f0600c4;
        public static final int step1_band_cards_list=0x7f0600cb;
        public static final int step1_bank_amount=0x7f0600ca;
        public static final int step1_header=0x7f0600bf;
        public static final int step1_password=0x7f0600cd;
        public static final int step2=0x7f060448;
        public static final int step2_validate_code=0x7f0600cf;
        public static final int step3=0x7f06044a;
        public static final int step4=0x7f06044c;
        public static final int stepText1=0x7f060447;
        public static final int stepText2=0x7f060449;
        public static final int stepText3=0x7f06044b;
        public static final int stepText4=0x7f06044d;
        public static final int step_container=0x7f060445;
        public static final int step_view=0x7f06035a;
        public static final int subInfo=0x7f06050d;
        public static final int submit=0x7f060077;
        public static final int submitBtn=0x7f06002e;
        public static final int submitButton=0x7f060487;
        public static final int submitFeedBack=0x7f0602c3;
        public static final int subscribe_main_layout=0x7f06038b;
        public static final int success_frame=0x7f06009a;
        public static final int success_tick=0x7f06009d;
        public static final int sugType=0x7f0602bc;
        public static final int suggest_ico=0x7f060282;
        public static final int suggestion=0x7f0602c2;
        public static final int summary=0x7f06042b;
        public static final int sv_desc=0x7f060062;
        public static final int svg=0x7f060016;
        public static final int switchChart=0x7f0602b8;
        public static final int switch_mask=0x7f06024b;
        public static final int switch_view=0x7f060268;
        public static final int symptomCheckBox=0x7f0601d4;
        public static final int symptomName=0x7f0601d3;
        public static final int symptomTitle=0x7f060190;
        public static final int symptoms=0x7f060168;
        public static final int tab_doctor=0x7f06016c;
        public static final int tab_draw=0x7f06031b;
        public static final int tab_draw_record=0x7f06031c;
        public static final int tab_hospital=0x7f06016d;
        public static final int tab_order=0x7f060279;
        public static final int tab_order_record=0x7f06027a;
        public static final int tabs=0x7f06006f;
        public static final int tag_first=0x7f060017;
        public static final int tag_second=0x7f060018;
        public static final int tel=0x7f06012b;
        public static final int text=0x7f0600f2;
        public static final int textView1=0x7f060442;
        public static final int textView11=0x7f060510;
        public static final int textView13=0x7f060514;
        public static final int textView2=0x7f06044f;
        public static final int textView3=0x7f06046a;
        public static final int textView5=0x7f0604a4;
        public static final int textView7=0x7f06046c;
        public static final int textView8=0x7f06046d;
        public static final int text_item=0x7f060397;
        public static final int theme=0x7f0601f3;
        public static final int themeEditText=0x7f060207;
        public static final int tick=0x7f0600e5;
        public static final int time=0x7f0600a9;
        public static final int timeText=0x7f060450;
        public static final int timeTextView=0x7f0601f1;
        public static final int time_line_bottom=0x7f060047;
        public static final int time_line_top=0x7f060045;
        public static final int tip=0x7f060248;
        public static final int tip_container=0x7f060247;
        public static final int tip_list=0x7f06027b;
        public static final int tip_unenough=0x7f0600c7;
        public static final int tip_webview=0x7f060425;
        public static final int title=0x7f0600fe;
        public static final int titleText=0x7f060515;
        public static final int titleTv=0x7f060236;
        public static final int title_bar=0x7f06038a;
        public static final int title_bar_divider=0x7f06042a;
        public static final int title_layout=0x7f060374;
        public static final int title_text=0x7f06009f;
        public static final int title_textview=0x7f060140;
        public static final int toolbar_layout=0x7f06037c;
        public static final int top=0x7f060004;
        public static final int topBar=0x7f0602a9;
        public static final int top_appactivity_count=0x7f060225;
        public static final int topbar=0x7f06001e;
        public static final int total_amount=0x7f0600c0;
        public static final int total_price=0x7f06047d;
        public static final int tp_bar=0x7f06002f;
        public static final int treat=0x7f06011e;
        public static final int treatBookImg=0x7f0604b1;
        public static final int treatBookLayout=0x7f0604b0;
        public static final int treatmentPrice=0x7f060121;
        public static final int treatment_accept=0x7f0601a3;
        public static final int treatment_content_container=0x7f06019f;
        public static final int treatment_oper_container=0x7f0601a2;
        public static final int treatment_other_btn=0x7f0601a1;
        public static final int treatment_refuse=0x7f0601a4;
        public static final int treatment_result=0x7f0601a5;
        public static final int treatment_tv=0x7f0601a0;
        public static final int triangle=0x7f060001;
        public static final int trustRelativeLayout=0x7f060183;
        public static final int tv1=0x7f06022e;
        public static final int tv2=0x7f06022f;
        public static final int tv3=0x7f060230;
        public static final int tv4=0x7f060231;
        public static final int tvInfo=0x7f0604fd;
        public static final int tv_chatcontent=0x7f06015b;
        public static final int tv_content=0x7f06004b;
        public static final int tv_desc=0x7f060063;
        public static final int tv_doctorName=0x7f06006d;
        public static final int tv_forenoon=0x7f060160;
        public static final int tv_goodAt=0x7f06006e;
        public static final int tv_help_me_symptom=0x7f0601ad;
        public static final int tv_month_day=0x7f060043;
        public static final int tv_more_icon=0x7f060068;
        public static final int tv_patient_name=0x7f060055;
        public static final int tv_pic_amount=0x7f06004d;
        public static final int tv_popularize=0x7f060299;
        public static final int tv_popup_title=0x7f060388;
        public static final int tv_record_back=0x7f06003a;
        public static final int tv_record_complete=0x7f06003e;
        public static final int tv_sendtime=0x7f060196;
        public static final int tv_time=0x7f06003d;
        public static final int tv_tip=0x7f0604a1;
        public static final int tv_title=0x7f060273;
        public static final int tv_toast_content=0x7f0600fd;
        public static final int tv_toast_title=0x7f0600fc;
        public static final int tv_username=0x7f0601a7;
        public static final int tv_voice_amount=0x7f06004e;
        public static final int tv_welcomes_title=0x7f060088;
        public static final int tv_year=0x7f060041;
        public static final int txt_message_type_name=0x7f060227;
        public static final int type=0x7f060253;
        public static final int type1=0x7f0602bd;
        public static final int type2=0x7f0602be;
        public static final int type3=0x7f0602bf;
        public static final int type4=0x7f0602c0;
        public static final int typeTextView=0x7f0601f0;
        public static final int umeng_socialize_action_comment_im=0x7f0603ae;
        public static final int umeng_socialize_action_comment_tv=0x7f0603af;
        public static final int umeng_socialize_action_like_tv=0x7f0603b3;
        public static final int umeng_socialize_action_pv_im=0x7f0603bb;
        public static final int umeng_socialize_action_pv_tv=0x7f0603bc;
        public static final int umeng_socialize_action_share_im=0x7f0603b6;
        public static final int umeng_socialize_action_share_tv=0x7f0603b7;
        public static final int umeng_socialize_action_user_center_im=0x7f0603b9;
        public static final int umeng_socialize_action_user_center_tv=0x7f0603ba;
        public static final int umeng_socialize_alert_body=0x7f0603c3;
        public static final int umeng_socialize_alert_button=0x7f0603c5;
        public static final int umeng_socialize_alert_footer=0x7f0603c4;
        public static final int umeng_socialize_avatar_imv=0x7f0603a3;
        public static final int umeng_socialize_bind_cancel=0x7f0603cc;
        public static final int umeng_socialize_bind_douban=0x7f0603ca;
        public static final int umeng_socialize_bind_no_tip=0x7f0603cb;
        public static final int umeng_socialize_bind_qzone=0x7f0603c6;
        public static final int umeng_socialize_bind_renren=0x7f0603c9;
        public static final int umeng_socialize_bind_sina=0x7f0603c8;
        public static final int umeng_socialize_bind_tel=0x7f0603c7;
        public static final int umeng_socialize_comment_avatar=0x7f0603cf;
        public static final int umeng_socialize_comment_bt=0x7f0603ad;
        public static final int umeng_socialize_comment_item=0x7f0603cd;
        public static final int umeng_socialize_comment_item_content=0x7f0603d1;
        public static final int umeng_socialize_comment_item_has_location=0x7f0603d3;
        public static final int umeng_socialize_comment_item_name=0x7f0603d0;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0603ce;
        public static final int umeng_socialize_comment_item_time=0x7f0603d2;
        public static final int umeng_socialize_comment_list=0x7f0603dd;
        public static final int umeng_socialize_comment_list_progress=0x7f0603de;
        public static final int umeng_socialize_comment_more_root=0x7f0603d7;
        public static final int umeng_socialize_comment_write=0x7f0603dc;
        public static final int umeng_socialize_content=0x7f0603d8;
        public static final int umeng_socialize_divider=0x7f06041d;
        public static final int umeng_socialize_first_area=0x7f0603e3;
        public static final int umeng_socialize_first_area_title=0x7f0603e2;
        public static final int umeng_socialize_follow=0x7f0603e8;
        public static final int umeng_socialize_follow_check=0x7f0603e9;
        public static final int umeng_socialize_follow_layout=0x7f0603fa;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0603e6;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0603a5;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0603a7;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0603a6;
        public static final int umeng_socialize_funcation_area=0x7f0603ac;
        public static final int umeng_socialize_ic=0x7f060411;
        public static final int umeng_socialize_icon=0x7f06041a;
        public static final int umeng_socialize_info=0x7f0603d6;
        public static final int umeng_socialize_like_bt=0x7f0603b0;
        public static final int umeng_socialize_like_bt_progress=0x7f0603b4;
        public static final int umeng_socialize_like_bt_show=0x7f0603b1;
        public static final int umeng_socialize_like_icon=0x7f0603b2;
        public static final int umeng_socialize_line_edit=0x7f0603db;
        public static final int umeng_socialize_line_serach=0x7f0603be;
        public static final int umeng_socialize_list_fds=0x7f0603a0;
        public static final int umeng_socialize_list_fds_root=0x7f0603a2;
        public static final int umeng_socialize_list_progress=0x7f0603a1;
        public static final int umeng_socialize_list_recently_fds_root=0x7f06039f;
        public static final int umeng_socialize_load_error=0x7f06040f;
        public static final int umeng_socialize_location_ic=0x7f0603f0;
        public static final int umeng_socialize_location_progressbar=0x7f0603f1;
        public static final int umeng_socialize_loginAddr=0x7f060416;
        public static final int umeng_socialize_loginButton=0x7f060415;
        public static final int umeng_socialize_loginNm=0x7f060413;
        public static final int umeng_socialize_login_switch=0x7f060414;
        public static final int umeng_socialize_map=0x7f0603d4;
        public static final int umeng_socialize_map_invisable=0x7f0603d5;
        public static final int umeng_socialize_msg=0x7f06041b;
        public static final int umeng_socialize_pb=0x7f0603da;
        public static final int umeng_socialize_platforms_lv=0x7f0603aa;
        public static final int umeng_socialize_platforms_lv_second=0x7f0603ab;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0603ed;
        public static final int umeng_socialize_post_comment_edittext=0x7f0603f3;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0603f4;
        public static final int umeng_socialize_post_comment_location=0x7f0603ee;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0603ef;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0603ec;
        public static final int umeng_socialize_post_cws_ic=0x7f0603f5;
        public static final int umeng_socialize_post_cws_selected=0x7f0603f6;
        public static final int umeng_socialize_post_fetch_image=0x7f060402;
        public static final int umeng_socialize_post_ws_area=0x7f0603f2;
        public static final int umeng_socialize_progress=0x7f0603c1;
        public static final int umeng_socialize_second_area=0x7f0603e5;
        public static final int umeng_socialize_second_area_title=0x7f0603e4;
        public static final int umeng_socialize_share_area=0x7f060417;
        public static final int umeng_socialize_share_at=0x7f0603fc;
        public static final int umeng_socialize_share_bottom_area=0x7f0603f9;
        public static final int umeng_socialize_share_bt=0x7f0603b5;
        public static final int umeng_socialize_share_config_area=0x7f060419;
        public static final int umeng_socialize_share_edittext=0x7f060400;
        public static final int umeng_socialize_share_info=0x7f0603a9;
        public static final int umeng_socialize_share_location=0x7f0603fb;
        public static final int umeng_socialize_share_previewImg=0x7f0603fd;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0603ff;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0603fe;
		public static final int diseasehis = 0x7f06051c;
		public static final int distance = 0x7f06051d;
		public static final int distance_container = 0x7f06051e;
		public static final int distinceLayout = 0x7f06051f;
		public static final int docAskButton = 0x7f060520;
		public static final int docItem = 0x7f060521;
		public static final int doc_intelltab_view = 0x7f060522;
		public static final int doc_list = 0x7f060523;
		public static final int doc_zonetab_view = 0x7f060524;
		public static final int doctorAnswerAmountText = 0x7f060525;
		public static final int doctorConsultPriceText = 0x7f060526;
		public static final int doctorHead = 0x7f060527;
		public static final int doctorHeadIco = 0x7f060528;
		public static final int doctorHospitalText = 0x7f060529;
		public static final int doctorImage = 0x7f06052a;
		public static final int doctorInfo = 0x7f06052b;
		public static final int doctorName = 0x7f06052c;
		public static final int doctorNameText = 0x7f06052d;
		public static final int doctorScore = 0x7f06052e;
		public static final int doctorScoreText = 0x7f06052f;
		public static final int doctorSkillText = 0x7f060530;
		public static final int doctorSpecializetText = 0x7f060531;
		public static final int doctorTitleText = 0x7f060532;
		public static final int doctorTitleext = 0x7f060533;
		public static final int doctor_head = 0x7f060534;
		public static final int doctor_info = 0x7f060535;
		public static final int doctor_name = 0x7f060536;
		public static final int doctor_num = 0x7f060537;
		public static final int doctor_title = 0x7f060538;
		public static final int doubleText = 0x7f060539;
		public static final int downUserChart = 0x7f06053a;
		public static final int drawMoney = 0x7f06053b;
		public static final int draw_amount = 0x7f06053c;
		public static final int draw_record_listview = 0x7f06053d;
		public static final int edit = 0x7f06053e;
		public static final int edittext_comment = 0x7f06053f;
		public static final int effectiveTime = 0x7f060540;
		public static final int email = 0x7f060541;
		public static final int emailText = 0x7f060542;
		public static final int email_info = 0x7f060543;
		public static final int empty_view = 0x7f060544;
		public static final int enter_btn = 0x7f060545;
		public static final int et_clinic_date = 0x7f060546;
		public static final int et_company_address = 0x7f060547;
		public static final int et_company_name = 0x7f060548;
		public static final int et_disease_name = 0x7f060549;
		public static final int et_email = 0x7f06054a;
		public static final int et_history_record_content = 0x7f06054b;
		public static final int et_history_time = 0x7f06054c;
		public static final int et_hospital = 0x7f06054d;
		public static final int et_illness = 0x7f06054e;
		public static final int et_name = 0x7f06054f;
		public static final int et_phone = 0x7f060550;
		public static final int et_profession = 0x7f060551;
		public static final int et_sendmessage = 0x7f060552;
		public static final int et_type = 0x7f060553;
		public static final int evaluationBar = 0x7f060554;
		public static final int evaluationContainer = 0x7f060555;
		public static final int evaluationText = 0x7f060556;
		public static final int evaluation_rate1 = 0x7f060557;
		public static final int expandtab_view = 0x7f060558;
		public static final int expertGridView = 0x7f060559;
		public static final int expert_briefing = 0x7f06055a;
		public static final int expert_unfind_TextView = 0x7f06055b;
		public static final int explain = 0x7f06055c;
		public static final int express = 0x7f06055d;
		public static final int express_fee = 0x7f06055e;
		public static final int express_info = 0x7f06055f;
		public static final int express_info_container = 0x7f060560;
		public static final int express_info_time = 0x7f060561;
		public static final int express_way = 0x7f060562;
		public static final int extra = 0x7f060563;
		public static final int extra_oper_container = 0x7f060564;
		public static final int fail_reason = 0x7f060565;
		public static final int favorite_count = 0x7f060566;
		public static final int feeStatistic = 0x7f060567;
		public static final int fellowImage = 0x7f060568;
		public static final int female = 0x7f060569;
		public static final int field_city = 0x7f06056a;
		public static final int field_county = 0x7f06056b;
		public static final int field_province = 0x7f06056c;
		public static final int final_payment_container = 0x7f06056d;
		public static final int final_price = 0x7f06056e;
		public static final int findDoctor = 0x7f06056f;
		public static final int finish = 0x7f060570;
		public static final int fl_item = 0x7f060571;
		public static final int freeTextView = 0x7f060572;
		public static final int full_booked = 0x7f060573;
		public static final int fuzhen = 0x7f060574;
		public static final int fuzhen_alarm = 0x7f060575;
		public static final int fuzhen_area = 0x7f060576;
		public static final int fuzhen_tip = 0x7f060577;
		public static final int gender = 0x7f060578;
		public static final int gender_info = 0x7f060579;
		public static final int go_in = 0x7f06057a;
		public static final int goodAt = 0x7f06057b;
		public static final int grid_view = 0x7f06057c;
		public static final int groupListView = 0x7f06057d;
		public static final int guominhis = 0x7f06057e;
		public static final int handle = 0x7f06057f;
		public static final int handleLayout = 0x7f060580;
		public static final int handleText = 0x7f060581;
		public static final int head_ico = 0x7f060582;
		public static final int head_img = 0x7f060583;
		public static final int head_note = 0x7f060584;
		public static final int headico = 0x7f060585;
		public static final int height = 0x7f060586;
		public static final int height_info = 0x7f060587;
		public static final int helpself = 0x7f060588;
		public static final int history = 0x7f060589;
		public static final int historyInfo = 0x7f06058a;
		public static final int history_list = 0x7f06058b;
		public static final int homeTown = 0x7f06058c;
		public static final int homeaddress = 0x7f06058d;
		public static final int hongbao_container = 0x7f06058e;
		public static final int hongbao_table = 0x7f06058f;
		public static final int hospInfo = 0x7f060590;
		public static final int hospital = 0x7f060591;
		public static final int hospitalAddressText = 0x7f060592;
		public static final int hospitalIco = 0x7f060593;
		public static final int hospitalImage = 0x7f060594;
		public static final int hospitalInfo = 0x7f060595;
		public static final int hospitalInfoButton = 0x7f060596;
		public static final int hospitalLBSButton = 0x7f060597;
		public static final int hospitalName = 0x7f060598;
		public static final int hospitalNameText = 0x7f060599;
		public static final int hospitalPhoneText = 0x7f06059a;
		public static final int hospital_and_department = 0x7f06059b;
		public static final int hospital_container = 0x7f06059c;
		public static final int hospital_image = 0x7f06059d;
		public static final int hospital_img = 0x7f06059e;
		public static final int hospital_info = 0x7f06059f;
		public static final int hospital_info_address = 0x7f0605a0;
		public static final int hospital_info_contact = 0x7f0605a1;
		public static final int hospital_info_container = 0x7f0605a2;
		public static final int hospital_info_name = 0x7f0605a3;
		public static final int hospital_info_title = 0x7f0605a4;
		public static final int hospital_logo = 0x7f0605a5;
		public static final int hospital_name = 0x7f0605a6;
		public static final int hpIco = 0x7f0605a7;
		public static final int icon = 0x7f0605a8;
		public static final int iconImage = 0x7f0605a9;
		public static final int idCodeEdit = 0x7f0605aa;
		public static final int idc_container = 0x7f0605ab;
		public static final int identity = 0x7f0605ac;
		public static final int identity_card = 0x7f0605ad;
		public static final int ill_desc = 0x7f0605ae;
		public static final int ill_desc_single = 0x7f0605af;
		public static final int ill_table = 0x7f0605b0;
		public static final int illness = 0x7f0605b1;
		public static final int image1 = 0x7f0605b2;
		public static final int image2 = 0x7f0605b3;
		public static final int image3 = 0x7f0605b4;
		public static final int image4 = 0x7f0605b5;
		public static final int image5 = 0x7f0605b6;
		public static final int image6 = 0x7f0605b7;
		public static final int image_dropdown = 0x7f0605b8;
		public static final int image_group1 = 0x7f0605b9;
		public static final int image_group2 = 0x7f0605ba;
		public static final int imgLayout = 0x7f0605bb;
		public static final int img_content = 0x7f0605bc;
		public static final int img_content_container = 0x7f0605bd;
		public static final int indicator = 0x7f0605be;
		public static final int inferringDate = 0x7f0605bf;
		public static final int inferringLocation = 0x7f0605c0;
		public static final int inferringPrice = 0x7f0605c1;
		public static final int inferringStatus = 0x7f0605c2;
		public static final int inferringTime = 0x7f0605c3;
		public static final int inferringType = 0x7f0605c4;
		public static final int infoTv = 0x7f0605c5;
		public static final int intelltab_view = 0x7f0605c6;
		public static final int item_container = 0x7f0605c7;
		public static final int ivNextButton = 0x7f0605c8;
		public static final int ivPreviousButton = 0x7f0605c9;
		public static final int iv_btn_record = 0x7f0605ca;
		public static final int iv_chatcontent = 0x7f0605cb;
		public static final int iv_delete_mark = 0x7f0605cc;
		public static final int iv_iconImage = 0x7f0605cd;
		public static final int iv_show_hide_button_icon = 0x7f0605ce;
		public static final int iv_show_more = 0x7f0605cf;
		public static final int iv_type_icon = 0x7f0605d0;
		public static final int iv_userhead = 0x7f0605d1;
		public static final int jobName = 0x7f0605d2;
		public static final int kemu_container = 0x7f0605d3;
		public static final int kindtab_view = 0x7f0605d4;
		public static final int last_zhenliao_review_rg = 0x7f0605d5;
		public static final int like_count = 0x7f0605d6;
		public static final int lineButton = 0x7f0605d7;
		public static final int lineButtonText = 0x7f0605d8;
		public static final int lineImageView = 0x7f0605d9;
		public static final int listView = 0x7f0605da;
		public static final int ll_add_doctor = 0x7f0605db;
		public static final int ll_attachment = 0x7f0605dc;
		public static final int ll_comments_summary = 0x7f0605dd;
		public static final int ll_dashedLine = 0x7f0605de;
		public static final int ll_delete = 0x7f0605df;
		public static final int ll_delete_mark = 0x7f0605e0;
		public static final int ll_detail_footer_bar = 0x7f0605e1;
		public static final int ll_empty_view = 0x7f0605e2;
		public static final int ll_list = 0x7f0605e3;
		public static final int ll_more_columns = 0x7f0605e4;
		public static final int ll_no_data = 0x7f0605e5;
		public static final int ll_show_more = 0x7f0605e6;
		public static final int ll_tab_record = 0x7f0605e7;
		public static final int ll_top = 0x7f0605e8;
		public static final int ll_year_layout = 0x7f0605e9;
		public static final int lv_history_disease_list = 0x7f0605ea;
		public static final int lv_history_list = 0x7f0605eb;
		public static final int lv_list = 0x7f0605ec;
		public static final int mColumnHorizontalScrollView = 0x7f0605ed;
		public static final int main_img = 0x7f0605ee;
		public static final int main_vp = 0x7f0605ef;
		public static final int male = 0x7f0605f0;
		public static final int mapIconImage = 0x7f0605f1;
		public static final int med_support = 0x7f0605f2;
		public static final int menu_container = 0x7f0605f3;
		public static final int messageListView = 0x7f0605f4;
		public static final int mobile = 0x7f0605f5;
		public static final int money = 0x7f0605f6;
		public static final int money_kindtab_view = 0x7f0605f7;
		public static final int more_doc_intelltab_view = 0x7f0605f8;
		public static final int more_doc_zonetab_view = 0x7f0605f9;
		public static final int msg_loading = 0x7f0605fa;
		public static final int multiText = 0x7f0605fb;
		public static final int myBankCrds = 0x7f0605fc;
		public static final int myRedPaper = 0x7f0605fd;
		public static final int my_follow_doctor_list = 0x7f0605fe;
		public static final int my_follow_hospital_list = 0x7f0605ff;
		public static final int my_quote_price = 0x7f060600;
		public static final int my_review = 0x7f060601;
		public static final int name = 0x7f060602;
		public static final int nameEdit = 0x7f060603;
		public static final int nameEditText = 0x7f060604;
		public static final int nearyby_hospital = 0x7f060605;
		public static final int newPassword_1 = 0x7f060606;
		public static final int newPassword_2 = 0x7f060607;
		public static final int newsScrollView = 0x7f060608;
		public static final int next = 0x7f060609;
		public static final int njs_webview = 0x7f06060a;
		public static final int no = 0x7f06060b;
		public static final int noDoc = 0x7f06060c;
		public static final int noDoctor = 0x7f06060d;
		public static final int noHosp = 0x7f06060e;
		public static final int noTextView = 0x7f06060f;
		public static final int no_hos_tip_view = 0x7f060610;
		public static final int note = 0x7f060611;
		public static final int notifyText = 0x7f060612;
		public static final int ok = 0x7f060613;
		public static final int oldPassword = 0x7f060614;
		public static final int onLine = 0x7f060615;
		public static final int oper_container = 0x7f060616;
		public static final int oper_sep = 0x7f060617;
		public static final int orderId = 0x7f060618;
		public static final int order_detail = 0x7f060619;
		public static final int order_id = 0x7f06061a;
		public static final int order_listview = 0x7f06061b;
		public static final int order_record_listview = 0x7f06061c;
		public static final int others_setting_announce = 0x7f06061d;
		public static final int others_setting_checkUp = 0x7f06061e;
		public static final int others_setting_customservice = 0x7f06061f;
		public static final int others_setting_feedback = 0x7f060620;
		public static final int others_setting_help = 0x7f060621;
		public static final int password = 0x7f060622;
		public static final int patient = 0x7f060623;
		public static final int patientName = 0x7f060624;
		public static final int patientSymptom = 0x7f060625;
		public static final int payBtn = 0x7f060626;
		public static final int pay_tip = 0x7f060627;
		public static final int payed_deposit = 0x7f060628;
		public static final int paymentDetail = 0x7f060629;
		public static final int paymentTime = 0x7f06062a;
		public static final int paymentType = 0x7f06062b;
		public static final int payoffText = 0x7f06062c;
		public static final int phone = 0x7f06062d;
		public static final int phoneEdit = 0x7f06062e;
		public static final int pinfo_detail_view = 0x7f06062f;
		public static final int pinfo_single_view = 0x7f060630;
		public static final int placeText = 0x7f060631;
		public static final int unit = 0x7f060632;
		public static final int update_data_loading = 0x7f060633;
		public static final int uploadImg = 0x7f060634;
		public static final int useTime = 0x7f060635;
		public static final int used_balance = 0x7f060636;
		public static final int userDepartment = 0x7f060637;
		public static final int userDevelop = 0x7f060638;
		public static final int userHead = 0x7f060639;
		public static final int userInfo = 0x7f06063a;
		public static final int userInfoRelativeLayout = 0x7f06063b;
		public static final int userInfoimageView = 0x7f06063c;
		public static final int userName = 0x7f06063d;
		public static final int userType = 0x7f06063e;
		public static final int user_headico = 0x7f06063f;
		public static final int user_homeaddress_info = 0x7f060640;
		public static final int user_name = 0x7f060641;
		public static final int vPager = 0x7f060642;
		public static final int validate_container = 0x7f060643;
		public static final int varifyCodeEdit = 0x7f060644;
		public static final int vcode = 0x7f060645;
		public static final int vcode_container = 0x7f060646;
		public static final int verifyButton = 0x7f060647;
		public static final int view_example = 0x7f060648;
		public static final int view_pager = 0x7f060649;
		public static final int view_switcher = 0x7f06064a;
		public static final int visaCodeEdit = 0x7f06064b;
		public static final int voice_container = 0x7f06064c;
		public static final int voice_time = 0x7f06064d;
		public static final int vpi = 0x7f06064e;
		public static final int vs = 0x7f06064f;
		public static final int vw_shade_view = 0x7f060650;
		public static final int walletImg = 0x7f060651;
		public static final int webViewConent = 0x7f060652;
		public static final int webview = 0x7f060653;
		public static final int weight = 0x7f060654;
		public static final int weight_info = 0x7f060655;
		public static final int words = 0x7f060656;
		public static final int yao = 0x7f060657;
		public static final int yes = 0x7f060658;
		public static final int zonetab_view = 0x7f060659;
		public static final int btn_to_register = 0x7f060700;
		public static final int btn_forgot_password = 0x7f060701;
		public static final int more_user_info = 0x7f060702;
		public static final int more_follows = 0x7f060703;
		public static final int more_express = 0x7f060704;
		public static final int userGridView = 0x7f060800;
		public static final int otherGridView = 0x7f060801;
		public static final int more_books = 0x7f060870;
		public static final int choose_expert = 0x7f060880;
		public static final int btn_close_consult = 0x7f060888;
	}
	public static final class raw {
        public static final int shake_sound = 0x7f050000;
	}
	public static final class string {
        public static final int about = 0x7f0c0088;
        public static final int action_forgot_password = 0x7f0c00b1;
        public static final int action_register = 0x7f0c00b6;
        public static final int action_settings = 0x7f0c008a;
        public static final int add = 0x7f0c00df;
        public static final int add_and_icon = 0x7f0c00e0;
        public static final int add_base_info = 0x7f0c00ec;
        public static final int add_mydoctor = 0x7f0c013f;
        public static final int address_title = 0x7f0c0135;
        public static final int afternoon = 0x7f0c00a9;
        public static final int agree = 0x7f0c011c;
        public static final int agreement = 0x7f0c011d;
        public static final int album = 0x7f0c00c2;
        public static final int all_comment = 0x7f0c00f9;
        public static final int app_name = 0x7f0c0000;
        public static final int auction_protocol = 0x7f0c008d;
        public static final int birthaddress_field = 0x7f0c0082;
        public static final int birthday_field = 0x7f0c0081;
        public static final int cancel = 0x7f0c00e4;
        public static final int city = 0x7f0c00f4;
        public static final int clear_search_history_tit = 0x7f0c009a;
        public static final int clinic_date = 0x7f0c0141;
        public static final int clinic_time = 0x7f0c00a6;
        public static final int close = 0x7f0c00ac;
        public static final int collect = 0x7f0c0106;
        public static final int com_facebook_choose_friends = 0x7f0c0013;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f0c0004;
        public static final int com_facebook_internet_permission_error_message = 0x7f0c0016;
        public static final int com_facebook_internet_permission_error_title = 0x7f0c0015;
        public static final int com_facebook_loading = 0x7f0c006c;
        public static final int com_facebook_loginview_cancel_action = 0x7f0c000a;
        public static final int com_facebook_loginview_log_in_button = 0x7f0c0006;
        public static final int com_facebook_loginview_log_out_action = 0x7f0c0009;
        public static final int com_facebook_loginview_log_out_button = 0x7f0c0005;
        public static final int com_facebook_loginview_logged_in_as = 0x7f0c0007;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0c0008;
        public static final int com_facebook_logo_content_description = 0x7f0c000b;
        public static final int com_facebook_nearby = 0x7f0c0014;
        public static final int com_facebook_picker_done_button_text = 0x7f0c0012;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f0c0010;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f0c000f;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f0c0011;
        public static final int com_facebook_requesterror_password_changed = 0x7f0c0019;
        public static final int com_facebook_requesterror_permissions = 0x7f0c001b;
        public static final int com_facebook_requesterror_reconnect = 0x7f0c001a;
        public static final int com_facebook_requesterror_relogin = 0x7f0c0018;
        public static final int com_facebook_requesterror_web_login = 0x7f0c0017;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f0c000c;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f0c000d;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f0c000e;
        public static final int comments_summary = 0x7f0c00fa;
        public static final int commit = 0x7f0c00e7;
        public static final int commit_question = 0x7f0c012e;
        public static final int complain = 0x7f0c0124;
        public static final int confirm = 0x7f0c00e5;
        public static final int confirmAsking = 0x7f0c0122;
        public static final int confirm_password = 0x7f0c00cc;
        public static final int confirmation_message = 0x7f0c00a5;
        public static final int copyright = 0x7f0c008c;
        public static final int county = 0x7f0c00f5;
        public static final int day_name_format = 0x7f0c0079;
        public static final int delete = 0x7f0c00e8;
        public static final int dialog_cancel = 0x7f0c0003;
        public static final int dialog_default_title = 0x7f0c0001;
        public static final int dialog_ok = 0x7f0c0002;
        public static final int disease_his_field = 0x7f0c0087;
        public static final int doctor_list = 0x7f0c013d;
        public static final int drawer_btn_rss = 0x7f0c008e;
        public static final int edit = 0x7f0c00de;
        public static final int edit_message = 0x7f0c0137;
        public static final int edittext_comment_hint = 0x7f0c00a4;
        public static final int email_field = 0x7f0c0085;
        public static final int empty_text_tip = 0x7f0c00b9;
        public static final int error_field_required = 0x7f0c00cf;
        public static final int error_incorrect_password = 0x7f0c00b5;
        public static final int error_invalid_email = 0x7f0c00b3;
        public static final int error_invalid_password = 0x7f0c00b4;
        public static final int error_invalid_phone = 0x7f0c00b7;
        public static final int error_psw_not_equal = 0x7f0c00d1;
        public static final int error_select_image = 0x7f0c00f1;
        public static final int error_upload_image = 0x7f0c00f2;
        public static final int error_vcode_error = 0x7f0c00d0;
        public static final int evaluate = 0x7f0c012a;
        public static final int exit_confirm = 0x7f0c00db;
        public static final int express_string = 0x7f0c0134;
        public static final int extra_info_head_note = 0x7f0c00ee;
        public static final int female = 0x7f0c00f0;
        public static final int fetch_data_error = 0x7f0c0098;
        public static final int finish = 0x7f0c00e2;
        public static final int flickr_content = 0x7f0c001e;
        public static final int flickr_no_client = 0x7f0c001d;
        public static final int flickr_no_content = 0x7f0c001f;
        public static final int flickr_showword = 0x7f0c001c;
        public static final int footer_doc = 0x7f0c013a;
        public static final int footer_mine = 0x7f0c0139;
        public static final int footer_more = 0x7f0c013c;
        public static final int footer_vit = 0x7f0c013b;
        public static final int forenoon = 0x7f0c00a8;
        public static final int forme = 0x7f0c0119;
        public static final int formeInfo = 0x7f0c011a;
        public static final int freeAsking = 0x7f0c011b;
        public static final int freeAskingText = 0x7f0c0118;
        public static final int get_notification = 0x7f0c00c6;
        public static final int loading = 0x7f0c00c5;
        public static final int get_verification_code = 0x7f0c00d2;
        public static final int get_verification_code_again = 0x7f0c00d3;
        public static final int grab_red_paper = 0x7f0c0130;
        public static final int guomin_his_field = 0x7f0c0086;
        public static final int head_field = 0x7f0c007f;
        public static final int height_field = 0x7f0c0083;
        public static final int hello_world = 0x7f0c0089;
        public static final int help_me_symptom = 0x7f0c00c1;
        public static final int history_details_record = 0x7f0c00bd;
        public static final int history_of_disease = 0x7f0c00b8;
        public static final int history_of_disease_details = 0x7f0c00ba;
        public static final int hospital = 0x7f0c0142;
        public static final int illness = 0x7f0c0143;
        public static final int inferringDetail = 0x7f0c0126;
        public static final int invalid_date = 0x7f0c007a;
        public static final int kakao_content = 0x7f0c0022;
        public static final int kakao_no_client = 0x7f0c0021;
        public static final int kakao_no_content = 0x7f0c0023;
        public static final int kakao_showword = 0x7f0c0020;
        public static final int line_content = 0x7f0c0029;
        public static final int line_no_client = 0x7f0c0028;
        public static final int line_no_content = 0x7f0c002a;
        public static final int line_showword = 0x7f0c0027;
        public static final int linkedin_content = 0x7f0c002d;
        public static final int linkedin_no_client = 0x7f0c002c;
        public static final int linkedin_showword = 0x7f0c002b;
        public static final int log_out = 0x7f0c008b;
        public static final int login = 0x7f0c00c8;
        public static final int login_progress_signing_in = 0x7f0c00b2;
        public static final int male = 0x7f0c00ef;
        public static final int max_select_tip = 0x7f0c009b;
        public static final int modify = 0x7f0c00e1;
        public static final int month_name_format = 0x7f0c007b;
        public static final int more_comments = 0x7f0c00f7;
        public static final int myInferrings = 0x7f0c0125;
        public static final int myMessages = 0x7f0c012c;
        public static final int myQuestions = 0x7f0c0128;
        public static final int my_category_confirm_info = 0x7f0c0094;
        public static final int my_category_sort_info = 0x7f0c0093;
        public static final int my_favorite = 0x7f0c0116;
        public static final int my_redpaper = 0x7f0c012d;
        public static final int name = 0x7f0c00ca;
        public static final int new_password = 0x7f0c00da;
        public static final int next = 0x7f0c00ce;
        public static final int no_data = 0x7f0c0138;
        public static final int none_current = 0x7f0c0096;
        public static final int or = 0x7f0c00dd;
        public static final int oters_setting_feedback = 0x7f0c0101;
        public static final int others_setting = 0x7f0c0100;
        public static final int others_setting_announce = 0x7f0c0104;
        public static final int others_setting_checkUp = 0x7f0c0102;
        public static final int others_setting_customservice = 0x7f0c0103;
        public static final int others_setting_help = 0x7f0c0105;
        public static final int others_tips = 0x7f0c00ff;
        public static final int others_userinfo = 0x7f0c0108;
        public static final int over = 0x7f0c012b;
        public static final int password = 0x7f0c00cb;
        public static final int payAsking = 0x7f0c0123;
        public static final int phone = 0x7f0c00c9;
        public static final int photo = 0x7f0c00c3;
        public static final int pictrue_num = 0x7f0c00bb;
        public static final int pocket_content = 0x7f0c0030;
        public static final int pocket_no_client = 0x7f0c002f;
        public static final int pocket_showword = 0x7f0c002e;
        public static final int prompt_new_password = 0x7f0c00b0;
        public static final int prompt_password = 0x7f0c00af;
        public static final int prompt_phone_num = 0x7f0c00ae;
        public static final int prompt_title = 0x7f0c0140;
        public static final int province = 0x7f0c00f3;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0c007c;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0c007e;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0c007d;
        public static final int pull_to_refresh_pull_label = 0x7f0c0031;
        public static final int pull_to_refresh_refreshing_label = 0x7f0c0033;
        public static final int pull_to_refresh_release_label = 0x7f0c0032;
        public static final int pull_to_refresh_tap_label = 0x7f0c0034;
        public static final int qr_code = 0x7f0c012f;
        public static final int questionInfo = 0x7f0c0120;
        public static final int questionsDetail = 0x7f0c0129;
        public static final int receiver_info = 0x7f0c0136;
        public static final int record_back = 0x7f0c00bf;
        public static final int record_continue = 0x7f0c00be;
        public static final int recovery_psw = 0x7f0c00d8;
        public static final int recovery_psw_success = 0x7f0c00d9;
        public static final int register = 0x7f0c00c7;
        public static final int register_congratulation = 0x7f0c00d7;
        public static final int register_success = 0x7f0c00ed;
        public static final int register_title = 0x7f0c00eb;
        public static final int registration = 0x7f0c013e;
        public static final int review_with_underline = 0x7f0c0131;
        public static final int save = 0x7f0c00e3;
        public static final int save_success = 0x7f0c00ea;
        public static final int scanwelcome = 0x7f0c00ad;
        public static final int search = 0x7f0c0095;
        public static final int search_content_hint = 0x7f0c00c0;
        public static final int search_history_tit = 0x7f0c0099;
        public static final int search_resource_activity_hotword_header_title = 0x7f0c00a2;
        public static final int search_resource_info_input_excceed_max_num = 0x7f0c00a3;
        public static final int search_resource_info_input_is_null = 0x7f0c00a1;
        public static final int search_resource_info_no_network = 0x7f0c009f;
        public static final int search_resource_input_box_hint = 0x7f0c009d;
        public static final int search_resource_query_failed = 0x7f0c009e;
        public static final int search_resource_query_found_nothing_info = 0x7f0c00a0;
        public static final int searching = 0x7f0c0097;
        public static final int selectSymptom = 0x7f0c011f;
        public static final int select_image = 0x7f0c00c4;
        public static final int send_comment = 0x7f0c00f8;
        public static final int set = 0x7f0c00e9;
        public static final int set_new_password = 0x7f0c00d6;
        public static final int sex_field = 0x7f0c0080;
        public static final int subscribe_manager_category_info = 0x7f0c0091;
        public static final int subscribe_manager_category_info_2 = 0x7f0c0092;
        public static final int subscribe_more_category = 0x7f0c0090;
        public static final int subscribe_my_category = 0x7f0c008f;
        public static final int sysmessages = 0x7f0c00aa;
        public static final int tip_favorite = 0x7f0c00fd;
        public static final int tip_like = 0x7f0c00fb;
        public static final int tip_log_out_success = 0x7f0c0117;
        public static final int tip_no_login = 0x7f0c00dc;
        public static final int tip_unfavorite = 0x7f0c00fe;
        public static final int tip_unlike = 0x7f0c00fc;
        public static final int title_activity_search_resource = 0x7f0c009c;
        public static final int today_visits_info = 0x7f0c00a7;
        public static final int treat_book = 0x7f0c0121;
        public static final int tumblr_content = 0x7f0c006f;
        public static final int tumblr_no_client = 0x7f0c006e;
        public static final int tumblr_no_content = 0x7f0c0070;
        public static final int tumblr_showword = 0x7f0c006d;
        public static final int two_dimensional_code = 0x7f0c0127;
        public static final int umeng_example_home_btn_plus = 0x7f0c0065;
        public static final int umeng_fb_back = 0x7f0c0144;
        public static final int umeng_fb_contact_info = 0x7f0c0145;
        public static final int umeng_fb_contact_info_hint = 0x7f0c0146;
        public static final int umeng_fb_contact_title = 0x7f0c0147;
        public static final int umeng_fb_contact_update_at = 0x7f0c0148;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0c0149;
        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0c014a;
        public static final int umeng_fb_notification_ticker_text = 0x7f0c014b;
        public static final int umeng_fb_powered_by = 0x7f0c014c;
        public static final int umeng_fb_reply_content_default = 0x7f0c014d;
        public static final int umeng_fb_reply_content_hint = 0x7f0c014e;
        public static final int umeng_fb_reply_date_default = 0x7f0c014f;
        public static final int umeng_fb_send = 0x7f0c0150;
        public static final int umeng_fb_title = 0x7f0c0151;
        public static final int umeng_socialize_back = 0x7f0c0038;
        public static final int umeng_socialize_cancel_btn_str = 0x7f0c0068;
        public static final int umeng_socialize_comment = 0x7f0c0036;
        public static final int umeng_socialize_comment_detail = 0x7f0c0037;
        public static final int umeng_socialize_content_hint = 0x7f0c0067;
        public static final int umeng_socialize_friends = 0x7f0c003a;
        public static final int umeng_socialize_img_des = 0x7f0c006a;
        public static final int umeng_socialize_laiwang_default_content = 0x7f0c0026;
        public static final int umeng_socialize_login = 0x7f0c0045;
        public static final int umeng_socialize_login_qq = 0x7f0c0044;
        public static final int umeng_socialize_msg_hor = 0x7f0c0040;
        public static final int umeng_socialize_msg_min = 0x7f0c003f;
        public static final int umeng_socialize_msg_sec = 0x7f0c003e;
        public static final int umeng_socialize_near_At = 0x7f0c0039;
        public static final int umeng_socialize_network_break_alert = 0x7f0c0035;
        public static final int umeng_socialize_send = 0x7f0c003b;
        public static final int umeng_socialize_send_btn_str = 0x7f0c0069;
        public static final int umeng_socialize_share = 0x7f0c006b;
        public static final int umeng_socialize_share_content = 0x7f0c0043;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f0c0064;
        public static final int umeng_socialize_text_authorize = 0x7f0c0047;
        public static final int umeng_socialize_text_choose_account = 0x7f0c0046;
        public static final int umeng_socialize_text_comment_hint = 0x7f0c004b;
        public static final int umeng_socialize_text_douban_key = 0x7f0c0061;
        public static final int umeng_socialize_text_friend_list = 0x7f0c004c;
        public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f0c0025;
        public static final int umeng_socialize_text_laiwang_key = 0x7f0c0024;
        public static final int umeng_socialize_text_loading_message = 0x7f0c005b;
        public static final int umeng_socialize_text_login_fail = 0x7f0c004a;
        public static final int umeng_socialize_text_qq_key = 0x7f0c005e;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f0c005f;
        public static final int umeng_socialize_text_renren_key = 0x7f0c0060;
        public static final int umeng_socialize_text_sina_key = 0x7f0c005d;
        public static final int umeng_socialize_text_tencent_key = 0x7f0c005c;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0c004e;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f0c0051;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0c004f;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0c0050;
        public static final int umeng_socialize_text_ucenter = 0x7f0c0049;
        public static final int umeng_socialize_text_unauthorize = 0x7f0c0048;
        public static final int umeng_socialize_text_visitor = 0x7f0c004d;
        public static final int umeng_socialize_text_waitting = 0x7f0c0052;
        public static final int umeng_socialize_text_waitting_message = 0x7f0c005a;
        public static final int umeng_socialize_text_waitting_qq = 0x7f0c0057;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f0c0058;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f0c0059;
        public static final int umeng_socialize_text_waitting_share = 0x7f0c0066;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f0c0053;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0c0054;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f0c0055;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0c0056;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0c0063;
        public static final int umeng_socialize_text_weixin_key = 0x7f0c0062;
        public static final int umeng_socialize_tip_blacklist = 0x7f0c003c;
        public static final int umeng_socialize_tip_loginfailed = 0x7f0c003d;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0c0041;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0c0042;
        public static final int unfindExpert = 0x7f0c011e;
        public static final int upload = 0x7f0c00e6;
        public static final int user_allergies = 0x7f0c0114;
        public static final int user_anamnesis = 0x7f0c0113;
        public static final int user_birthday = 0x7f0c010d;
        public static final int user_birthplace = 0x7f0c010e;
        public static final int user_changepassword = 0x7f0c0115;
        public static final int user_email = 0x7f0c0111;
        public static final int user_gender = 0x7f0c010c;
        public static final int user_headico = 0x7f0c0109;
        public static final int user_height = 0x7f0c010f;
        public static final int user_homeaddress = 0x7f0c0112;
        public static final int user_name = 0x7f0c010b;
        public static final int user_tel = 0x7f0c010a;
        public static final int user_weight = 0x7f0c0110;
        public static final int verification_code = 0x7f0c00cd;
        public static final int vertify_phone = 0x7f0c00d4;
        public static final int voice_num = 0x7f0c00bc;
        public static final int wallet = 0x7f0c0107;
        public static final int weight_field = 0x7f0c0084;
        public static final int whatsapp_content = 0x7f0c0073;
        public static final int whatsapp_no_client = 0x7f0c0072;
        public static final int whatsapp_no_content = 0x7f0c0074;
        public static final int whatsapp_showword = 0x7f0c0071;
        public static final int whole = 0x7f0c00ab;
        public static final int write_base_info = 0x7f0c00d5;
        public static final int write_order_form = 0x7f0c0133;
        public static final int xufangsongyao_steps = 0x7f0c0132;
        public static final int yangsheng_tips = 0x7f0c00f6;
        public static final int ynote_content = 0x7f0c0077;
        public static final int ynote_no_client = 0x7f0c0076;
        public static final int ynote_no_content = 0x7f0c0078;
        public static final int ynote_showword = 0x7f0c0075;
	}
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
	}
}
