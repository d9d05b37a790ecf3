package com.ly.vapor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int dark_blue = 0x7f060042;
        public static int gray_dedede = 0x7f060072;
        public static int gray_f7f7f7 = 0x7f060073;
        public static int gt_blue = 0x7f060074;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 0x7f070093;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int advanced_function_normal = 0x7f080077;
        public static int advanced_function_selected = 0x7f080078;
        public static int advanced_function_selector = 0x7f080079;
        public static int app_info_normal = 0x7f08007a;
        public static int app_info_selected = 0x7f08007b;
        public static int app_info_selector = 0x7f08007c;
        public static int assets_icons_arrow = 0x7f08007d;
        public static int assets_icons_pause = 0x7f08007e;
        public static int assets_icons_placeholder = 0x7f08007f;
        public static int assets_icons_play = 0x7f080080;
        public static int assets_icons_plus = 0x7f080081;
        public static int assets_icons_rainbow = 0x7f080082;
        public static int assets_icons_search = 0x7f080083;
        public static int assets_icons_tmlogo = 0x7f080084;
        public static int assets_theme_dhf_1688tag = 0x7f080085;
        public static int assets_theme_dhf_addr = 0x7f080086;
        public static int assets_theme_dhf_addricon = 0x7f080087;
        public static int assets_theme_dhf_arrowdown = 0x7f080088;
        public static int assets_theme_dhf_arrowup = 0x7f080089;
        public static int assets_theme_dhf_back = 0x7f08008a;
        public static int assets_theme_dhf_balancefilled = 0x7f08008b;
        public static int assets_theme_dhf_bankaccount = 0x7f08008c;
        public static int assets_theme_dhf_bankcard = 0x7f08008d;
        public static int assets_theme_dhf_bankdate = 0x7f08008e;
        public static int assets_theme_dhf_bankgold = 0x7f08008f;
        public static int assets_theme_dhf_banknum = 0x7f080090;
        public static int assets_theme_dhf_bigimageshow = 0x7f080091;
        public static int assets_theme_dhf_camera = 0x7f080092;
        public static int assets_theme_dhf_cameraline = 0x7f080093;
        public static int assets_theme_dhf_checkboxchecked = 0x7f080094;
        public static int assets_theme_dhf_checkboxunchecked = 0x7f080095;
        public static int assets_theme_dhf_checksendpackagebg = 0x7f080096;
        public static int assets_theme_dhf_clientservice = 0x7f080097;
        public static int assets_theme_dhf_close = 0x7f080098;
        public static int assets_theme_dhf_closeeye = 0x7f080099;
        public static int assets_theme_dhf_comment = 0x7f08009a;
        public static int assets_theme_dhf_copybtn = 0x7f08009b;
        public static int assets_theme_dhf_countryaddr = 0x7f08009c;
        public static int assets_theme_dhf_couponsitembg = 0x7f08009d;
        public static int assets_theme_dhf_customerservice = 0x7f08009e;
        public static int assets_theme_dhf_cycle_checked = 0x7f08009f;
        public static int assets_theme_dhf_cycle_unchecked = 0x7f0800a0;
        public static int assets_theme_dhf_date = 0x7f0800a1;
        public static int assets_theme_dhf_defaultimage = 0x7f0800a2;
        public static int assets_theme_dhf_delete = 0x7f0800a3;
        public static int assets_theme_dhf_download = 0x7f0800a4;
        public static int assets_theme_dhf_edit = 0x7f0800a5;
        public static int assets_theme_dhf_editinput = 0x7f0800a6;
        public static int assets_theme_dhf_email = 0x7f0800a7;
        public static int assets_theme_dhf_expressitembg = 0x7f0800a8;
        public static int assets_theme_dhf_expressselectedicon = 0x7f0800a9;
        public static int assets_theme_dhf_eye = 0x7f0800aa;
        public static int assets_theme_dhf_filter = 0x7f0800ab;
        public static int assets_theme_dhf_flowchangetype_13 = 0x7f0800ac;
        public static int assets_theme_dhf_flowchangetype_14 = 0x7f0800ad;
        public static int assets_theme_dhf_flowchangetype_15 = 0x7f0800ae;
        public static int assets_theme_dhf_flowchangetype_16 = 0x7f0800af;
        public static int assets_theme_dhf_flowchangetype_19 = 0x7f0800b0;
        public static int assets_theme_dhf_footprint = 0x7f0800b1;
        public static int assets_theme_dhf_gold = 0x7f0800b2;
        public static int assets_theme_dhf_goldcard = 0x7f0800b3;
        public static int assets_theme_dhf_golddetails = 0x7f0800b4;
        public static int assets_theme_dhf_goldfilled = 0x7f0800b5;
        public static int assets_theme_dhf_goldorder = 0x7f0800b6;
        public static int assets_theme_dhf_goldrechargebg = 0x7f0800b7;
        public static int assets_theme_dhf_google = 0x7f0800b8;
        public static int assets_theme_dhf_guide = 0x7f0800b9;
        public static int assets_theme_dhf_handwork = 0x7f0800ba;
        public static int assets_theme_dhf_headset = 0x7f0800bb;
        public static int assets_theme_dhf_headsetfilled = 0x7f0800bc;
        public static int assets_theme_dhf_help = 0x7f0800bd;
        public static int assets_theme_dhf_home = 0x7f0800be;
        public static int assets_theme_dhf_icon1688 = 0x7f0800bf;
        public static int assets_theme_dhf_icongoofish = 0x7f0800c0;
        public static int assets_theme_dhf_iconjd = 0x7f0800c1;
        public static int assets_theme_dhf_iconpdd = 0x7f0800c2;
        public static int assets_theme_dhf_iconrednote = 0x7f0800c3;
        public static int assets_theme_dhf_icontb = 0x7f0800c4;
        public static int assets_theme_dhf_iconxfish = 0x7f0800c5;
        public static int assets_theme_dhf_iconxhs = 0x7f0800c6;
        public static int assets_theme_dhf_idcardblueback = 0x7f0800c7;
        public static int assets_theme_dhf_idcardbluefront = 0x7f0800c8;
        public static int assets_theme_dhf_info = 0x7f0800c9;
        public static int assets_theme_dhf_integralbg = 0x7f0800ca;
        public static int assets_theme_dhf_left = 0x7f0800cb;
        public static int assets_theme_dhf_line = 0x7f0800cc;
        public static int assets_theme_dhf_linefilled = 0x7f0800cd;
        public static int assets_theme_dhf_listshow = 0x7f0800ce;
        public static int assets_theme_dhf_lock = 0x7f0800cf;
        public static int assets_theme_dhf_message = 0x7f0800d0;
        public static int assets_theme_dhf_more = 0x7f0800d1;
        public static int assets_theme_dhf_morecircle = 0x7f0800d2;
        public static int assets_theme_dhf_msg = 0x7f0800d3;
        public static int assets_theme_dhf_msgcode = 0x7f0800d4;
        public static int assets_theme_dhf_notice = 0x7f0800d5;
        public static int assets_theme_dhf_orderbg = 0x7f0800d6;
        public static int assets_theme_dhf_ordericon = 0x7f0800d7;
        public static int assets_theme_dhf_packageempty = 0x7f0800d8;
        public static int assets_theme_dhf_paytypealipay = 0x7f0800d9;
        public static int assets_theme_dhf_paytypeecpay = 0x7f0800da;
        public static int assets_theme_dhf_paytypejkopay = 0x7f0800db;
        public static int assets_theme_dhf_paytypepaypal = 0x7f0800dc;
        public static int assets_theme_dhf_paytypewechat = 0x7f0800dd;
        public static int assets_theme_dhf_person = 0x7f0800de;
        public static int assets_theme_dhf_phone = 0x7f0800df;
        public static int assets_theme_dhf_pluscircle = 0x7f0800e0;
        public static int assets_theme_dhf_purse = 0x7f0800e1;
        public static int assets_theme_dhf_rechargebank = 0x7f0800e2;
        public static int assets_theme_dhf_rechargebg = 0x7f0800e3;
        public static int assets_theme_dhf_rechargenum = 0x7f0800e4;
        public static int assets_theme_dhf_rechargesuccessicon = 0x7f0800e5;
        public static int assets_theme_dhf_rechargetime = 0x7f0800e6;
        public static int assets_theme_dhf_right = 0x7f0800e7;
        public static int assets_theme_dhf_safe = 0x7f0800e8;
        public static int assets_theme_dhf_scale = 0x7f0800e9;
        public static int assets_theme_dhf_scan = 0x7f0800ea;
        public static int assets_theme_dhf_searchbg = 0x7f0800eb;
        public static int assets_theme_dhf_selectaddressbg = 0x7f0800ec;
        public static int assets_theme_dhf_singleshipping = 0x7f0800ed;
        public static int assets_theme_dhf_siteindex = 0x7f0800ee;
        public static int assets_theme_dhf_source = 0x7f0800ef;
        public static int assets_theme_dhf_star = 0x7f0800f0;
        public static int assets_theme_dhf_starfilled = 0x7f0800f1;
        public static int assets_theme_dhf_store = 0x7f0800f2;
        public static int assets_theme_dhf_taborder = 0x7f0800f3;
        public static int assets_theme_dhf_taborderactive = 0x7f0800f4;
        public static int assets_theme_dhf_tabpackage = 0x7f0800f5;
        public static int assets_theme_dhf_tabpackageactive = 0x7f0800f6;
        public static int assets_theme_dhf_tb_share = 0x7f0800f7;
        public static int assets_theme_dhf_tbcart = 0x7f0800f8;
        public static int assets_theme_dhf_tbicon = 0x7f0800f9;
        public static int assets_theme_dhf_tbtag = 0x7f0800fa;
        public static int assets_theme_dhf_ticketnew = 0x7f0800fb;
        public static int assets_theme_dhf_tipdialogbg = 0x7f0800fc;
        public static int assets_theme_dhf_tmtag = 0x7f0800fd;
        public static int assets_theme_dhf_truck = 0x7f0800fe;
        public static int assets_theme_dhf_trunk_filled = 0x7f0800ff;
        public static int assets_theme_dhf_unselectaddressbg = 0x7f080100;
        public static int assets_theme_dhf_wallet = 0x7f080101;
        public static int assets_theme_dhf_warehousefilled = 0x7f080102;
        public static int assets_theme_dhf_warehouselineicon = 0x7f080103;
        public static int assets_theme_dhf_warehousewhiteicon = 0x7f080104;
        public static int assets_theme_dhf_wechat = 0x7f080105;
        public static int assets_theme_dhf_wechatfilled = 0x7f080106;
        public static int assets_theme_empty_addr = 0x7f080107;
        public static int assets_theme_empty_content = 0x7f080108;
        public static int assets_theme_empty_default = 0x7f080109;
        public static int assets_theme_empty_detail = 0x7f08010a;
        public static int assets_theme_empty_emptycard = 0x7f08010b;
        public static int assets_theme_empty_express = 0x7f08010c;
        public static int assets_theme_empty_fans = 0x7f08010d;
        public static int assets_theme_empty_fans_red = 0x7f08010e;
        public static int assets_theme_empty_goods = 0x7f08010f;
        public static int assets_theme_empty_gray = 0x7f080110;
        public static int assets_theme_empty_invate = 0x7f080111;
        public static int assets_theme_empty_order = 0x7f080112;
        public static int assets_theme_updaterassets_bg1 = 0x7f080113;
        public static int assets_theme_updaterassets_bg2 = 0x7f080114;
        public static int assets_theme_updaterassets_close = 0x7f080115;
        public static int bg_round_blue = 0x7f08011a;
        public static int bg_round_gray = 0x7f08011b;
        public static int bg_round_holo_blue = 0x7f08011c;
        public static int bg_round_ring_black = 0x7f08011d;
        public static int bg_round_ring_blue = 0x7f08011e;
        public static int bg_round_ring_dark_blue = 0x7f08011f;
        public static int bg_round_white = 0x7f080120;
        public static int bind_alias = 0x7f080121;
        public static int checkbox_selector = 0x7f080130;
        public static int ic_add = 0x7f080150;
        public static int ic_checked = 0x7f080158;
        public static int ic_chevron_left = 0x7f080159;
        public static int ic_chevron_right = 0x7f08015a;
        public static int ic_close = 0x7f08015d;
        public static int ic_date = 0x7f08015e;
        public static int ic_delete = 0x7f08015f;
        public static int ic_tag = 0x7f08016d;
        public static int ic_uncheck = 0x7f08016e;
        public static int icon = 0x7f08016f;
        public static int launch_screen = 0x7f080172;
        public static int logo_web = 0x7f080177;
        public static int message_normal = 0x7f08018d;
        public static int message_selected = 0x7f08018e;
        public static int message_selector = 0x7f08018f;
        public static int mz_push_notification_small_icon = 0x7f0801b5;
        public static int node_modules_reactnativeuidatepicker_lib_module_assets_images_arrow_left = 0x7f0801b7;
        public static int node_modules_reactnativeuidatepicker_lib_module_assets_images_arrow_right = 0x7f0801b8;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0801b9;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0801ba;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0801bb;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0801bc;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0801bd;
        public static int paypal = 0x7f0801cd;
        public static int paypal_logo = 0x7f0801ce;
        public static int push = 0x7f0801cf;
        public static int push_small = 0x7f0801d0;
        public static int rn_edit_text_material = 0x7f0801d3;
        public static int selector_bg_blue = 0x7f0801d5;
        public static int selector_bg_blue_ring = 0x7f0801d6;
        public static int selector_bg_gray = 0x7f0801d7;
        public static int selector_bg_item = 0x7f0801d8;
        public static int splash = 0x7f0801d9;
        public static int switch_off = 0x7f0801da;
        public static int switch_on = 0x7f0801db;
        public static int switch_selector = 0x7f0801dc;
        public static int unbind_alias = 0x7f0801f5;
        public static int uni_loading = 0x7f0801f6;

        private drawable() {
        }
    }

    public static final class id {
        public static int close_btn = 0x7f09008e;
        public static int state_text = 0x7f0901ef;

        private id() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 0x7f0a0048;

        private integer() {
        }
    }

    public static final class layout {
        public static int launch_screen = 0x7f0c0037;
        public static int paypal_paying_layout = 0x7f0c007f;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 0x7f110001;

        private raw() {
        }
    }

    public static final class string {
        public static int add_tag = 0x7f12001b;
        public static int add_tag_error_black_list = 0x7f12001c;
        public static int add_tag_error_count = 0x7f12001d;
        public static int add_tag_error_exceed = 0x7f12001e;
        public static int add_tag_error_frequency = 0x7f12001f;
        public static int add_tag_error_not_online = 0x7f120020;
        public static int add_tag_error_null = 0x7f120021;
        public static int add_tag_error_repeat = 0x7f120022;
        public static int add_tag_error_tagIllegal = 0x7f120023;
        public static int add_tag_error_unbind = 0x7f120024;
        public static int add_tag_sn_null = 0x7f120025;
        public static int add_tag_success = 0x7f120026;
        public static int add_tag_unknown_exception = 0x7f120027;
        public static int alias_instruction = 0x7f120029;
        public static int app = 0x7f12002d;
        public static int app_name = 0x7f12002e;
        public static int app_title = 0x7f12002f;
        public static int begin = 0x7f120031;
        public static int bind_alias = 0x7f120032;
        public static int bind_alias_error_alias_invalid = 0x7f120033;
        public static int bind_alias_error_cid_lost = 0x7f120034;
        public static int bind_alias_error_connect_lost = 0x7f120035;
        public static int bind_alias_error_frequency = 0x7f120036;
        public static int bind_alias_error_param_error = 0x7f120037;
        public static int bind_alias_error_request_filter = 0x7f120038;
        public static int bind_alias_error_sn_invalid = 0x7f120039;
        public static int bind_alias_hint = 0x7f12003a;
        public static int bind_alias_success = 0x7f12003b;
        public static int bind_alias_unknown_exception = 0x7f12003c;
        public static int bind_request_sended = 0x7f12003d;
        public static int cancel = 0x7f12004c;
        public static int check_silent_time_format = 0x7f120074;
        public static int cid_empty = 0x7f120075;
        public static int cid_state = 0x7f120076;
        public static int clientid = 0x7f120078;
        public static int confirm = 0x7f12008f;
        public static int confirm_bind = 0x7f120090;
        public static int confirm_setting = 0x7f120092;
        public static int confirm_unbind = 0x7f120093;
        public static int copy = 0x7f120094;
        public static int copy_successed = 0x7f120095;
        public static int duration = 0x7f120098;
        public static int gcm_defaultSenderId = 0x7f1200ad;
        public static int go_set = 0x7f1200b1;
        public static int google_api_key = 0x7f1200b2;
        public static int google_app_id = 0x7f1200b3;
        public static int google_crash_reporting_api_key = 0x7f1200b4;
        public static int google_storage_bucket = 0x7f1200b5;
        public static int input_alias = 0x7f1200bb;
        public static int input_tag = 0x7f1200bc;
        public static int log_cleared = 0x7f1200bf;
        public static int network_invalid = 0x7f120127;
        public static int no_clientid = 0x7f120128;
        public static int notification_setting_hint = 0x7f120129;
        public static int notification_setting_title = 0x7f12012a;
        public static int offline = 0x7f12012b;
        public static int online = 0x7f12012c;
        public static int online_state = 0x7f12012d;
        public static int packageName = 0x7f12013c;
        public static int pmsg = 0x7f120142;
        public static int project_id = 0x7f120144;
        public static int psmsg = 0x7f120145;
        public static int push_notification_msg_content = 0x7f120146;
        public static int push_notification_msg_title = 0x7f120147;
        public static int push_notification_title = 0x7f120148;
        public static int push_transmission_data = 0x7f120149;
        public static int react_native_dev_server_ip = 0x7f12014b;
        public static int sdk_server = 0x7f12014e;
        public static int sdk_ver = 0x7f12014f;
        public static int send_successed = 0x7f12015b;
        public static int set_silent_time_instruction = 0x7f12015c;
        public static int set_tag = 0x7f12015d;
        public static int silent_begin_hint = 0x7f120160;
        public static int silent_duration_hint = 0x7f120161;
        public static int silent_time_config = 0x7f120162;
        public static int start = 0x7f120192;
        public static int stop = 0x7f12019b;
        public static int tab_one = 0x7f12019d;
        public static int tab_three = 0x7f12019e;
        public static int tab_two = 0x7f12019f;
        public static int tag_des = 0x7f1201a1;
        public static int tag_empty = 0x7f1201a2;
        public static int tag_format_hint = 0x7f1201a3;
        public static int tag_too_long = 0x7f1201a4;
        public static int transmit = 0x7f1201a7;
        public static int unbind_alias = 0x7f1201b0;
        public static int unbind_alias_error_alias_invalid = 0x7f1201b1;
        public static int unbind_alias_error_cid_lost = 0x7f1201b2;
        public static int unbind_alias_error_connect_lost = 0x7f1201b3;
        public static int unbind_alias_error_frequency = 0x7f1201b4;
        public static int unbind_alias_error_param_error = 0x7f1201b5;
        public static int unbind_alias_error_request_filter = 0x7f1201b6;
        public static int unbind_alias_error_sn_invalid = 0x7f1201b7;
        public static int unbind_alias_hint = 0x7f1201b8;
        public static int unbind_alias_success = 0x7f1201b9;
        public static int unbind_alias_unknown_exception = 0x7f1201ba;
        public static int unbind_request_sended = 0x7f1201bb;

        private string() {
        }
    }

    public static final class style {
        public static int AppBarOverlay = 0x7f13000d;
        public static int AppTheme = 0x7f13000e;
        public static int NoActionBar = 0x7f130145;
        public static int PopupOverlay = 0x7f130155;
        public static int dialog = 0x7f130496;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f150004;

        private xml() {
        }
    }
}
