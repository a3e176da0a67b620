package com.valvalio.tcm.user;

public final class R {

	public static final class drawable {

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

	}
}
