/*
 * Gives each view and element name an int id through public static final fields; Android layouts
 * and lookups such as findViewById match against these values. The class is final and has no
 * methods, instance fields or mutable state, so nothing here executes and no call order applies.
 * Java copies each constant's value into any class that reads it when that class is compiled, so a
 * changed number only reaches code that is compiled again. Fields are listed by name in
 * character-code order: digits before uppercase, uppercase before underscore, underscore before
 * lowercase. So iv_use_istrue precedes iv_user_icon.
 */
package com.bridalia.o2bra;

/**
 * Holds 1199 int constants and nothing else, so an instance would carry no data. Values run from
 * 2131492864 (action_bar_activity_content) to 2131494062 (action_new_conversation), a span of 1198
 * that leaves exactly one slot per field. The top value is 15989585 below Integer.MAX_VALUE
 * (2147483647), so none overflows int or turns negative. Because each is a compile-time constant,
 * it can serve as a switch case label, and two labels with equal values in one switch would not
 * compile.
 */
public final class R$id
{
  /**
   * FrameLayout1 (2131493042), frameLayout (2131493390), framelayout (2131493327) and frame
   * (2131493062) are four unrelated constants. Java names are case-sensitive, so a one-letter case
   * slip picks an id 348 away from FrameLayout1's, and a lookup may then find a different view or
   * none. FrameLayout1 heads the list only because uppercase F sorts before every lowercase
   * letter.
   */
  public static final int FrameLayout1 = 2131493042;
  public static final int ac_bra_info_select_size = 2131492976;
  public static final int action0 = 2131493892;
  public static final int actionBarLine = 2131493756;
  public static final int action_bar = 2131492950;
  /**
   * action_bar_activity_content, action_bar_spinner (2131492865), action_menu_divider (2131492866)
   * and action_menu_presenter (2131492867) open the value range. action_bar (2131492950),
   * action_bar_root (2131492945) and action_bar_container (2131492949) sit about 80 higher.
   * Neighbours in name order can therefore be far apart in value.
   */
  public static final int action_bar_activity_content = 2131492864;
  public static final int action_bar_container = 2131492949;
  public static final int action_bar_root = 2131492945;
  public static final int action_bar_spinner = 2131492865;
  public static final int action_bar_subtitle = 2131492922;
  public static final int action_bar_title = 2131492921;
  public static final int action_context_bar = 2131492951;
  public static final int action_divider = 2131493896;
  public static final int action_menu_divider = 2131492866;
  public static final int action_menu_presenter = 2131492867;
  public static final int action_mode_bar = 2131492947;
  public static final int action_mode_bar_stub = 2131492946;
  public static final int action_mode_close_button = 2131492923;
  /**
   * action_new_conversation holds the highest value in the class, one above action_settings
   * (2131494061). The lowest value, action_bar_activity_content, is 1198 below.
   */
  public static final int action_new_conversation = 2131494062;
  public static final int action_settings = 2131494061;
  public static final int activity_brand_listview = 2131493205;
  public static final int activity_chooser_view_content = 2131492924;
  public static final int activity_girl_intro_big_img = 2131493296;
  public static final int activity_girl_intro_bottom_tv = 2131493310;
  public static final int activity_girl_intro_city_tv = 2131493301;
  /**
   * The girl-intro ids run from activity_girl_intro_close (2131493294) to
   * activity_girl_intro_bottom_tv (2131493310), with short names placed between the long ones.
   * city_tv (2131493300) precedes activity_girl_intro_city_tv (2131493301), and occupation_tv
   * (2131493303) precedes activity_girl_intro_occupation_tv (2131493304). like_tv (2131493307)
   * precedes activity_girl_intro_like_tv (2131493308). Each pair is two separate ids, so a
   * reference to one never reaches the other's view.
   */
  public static final int activity_girl_intro_close = 2131493294;
  public static final int activity_girl_intro_content_rl = 2131493295;
  public static final int activity_girl_intro_head_img = 2131493297;
  public static final int activity_girl_intro_like_rl = 2131493306;
  public static final int activity_girl_intro_like_tv = 2131493308;
  public static final int activity_girl_intro_name_tv = 2131493298;
  public static final int activity_girl_intro_occupation_tv = 2131493304;
  public static final int activity_login_close = 2131493242;
  public static final int activity_login_info = 2131493316;
  public static final int activity_login_line = 2131493240;
  public static final int activity_login_relat = 2131493241;
  public static final int activity_main_pull_listview = 2131493672;
  public static final int activity_main_pull_listview2 = 2131493391;
  public static final int activity_main_pull_listview_day = 2131493670;
  public static final int activity_main_pull_listview_girl = 2131493460;
  /**
   * activity_tv_jiazhi, activity_tv_money and activity_tv_yuan are consecutive at
   * 2131493415–2131493417, followed by btn_get (2131493418). tv_jiazhi (2131493795) and tv_money
   * (2131493260) are different ids without the activity_ prefix.
   */
  public static final int activity_tv_jiazhi = 2131493415;
  public static final int activity_tv_money = 2131493416;
  public static final int activity_tv_yuan = 2131493417;
  public static final int ad_image = 2131494015;
  public static final int ad_rl = 2131494045;
  public static final int address = 2131493336;
  public static final int alertTitle = 2131492934;
  public static final int alert_message = 2131493567;
  /**
   * always (2131492892), collapseActionView (2131492893), ifRoom (2131492894), never (2131492895)
   * and withText (2131492896) read like option words but are ordinary int constants in the low
   * block. The same holds for listMode, tabMode, showHome, beginning, middle, end and similar
   * names nearby. The class attaches no meaning to them beyond the number.
   */
  public static final int always = 2131492892;
  public static final int animationIV = 2131493632;
  public static final int area = 2131494060;
  public static final int avatar = 2131493952;
  public static final int avatar_container = 2131493951;
  public static final int backview = 2131493668;
  public static final int bar_bottom = 2131493211;
  public static final int beginning = 2131492889;
  public static final int bind_phone = 2131493344;
  public static final int blog_left_item = 2131493884;
  public static final int blog_linea_item = 2131493880;
  public static final int blog_zuo_item = 2131493882;
  public static final int both = 2131492897;
  public static final int bottom = 2131492914;
  public static final int bottom_line = 2131493533;
  public static final int btn_answer = 2131493166;
  public static final int btn_brand_story = 2131493583;
  public static final int btn_cancel = 2131493569;
  public static final int btn_complete = 2131493204;
  public static final int btn_fukuan = 2131493389;
  public static final int btn_get = 2131493418;
  public static final int btn_location = 2131493234;
  public static final int btn_more = 2131493221;
  public static final int btn_notifa = 2131493192;
  public static final int btn_picture = 2131493233;
  /**
   * The input-bar ids form one consecutive run from root_layout (2131493206) to recording_hint
   * (2131493239). btn_set_prompt_txt, btn_set_mode_voice, btn_set_mode_keyboard and
   * btn_press_to_speak take 2131493213–2131493216. edittext_layout, et_sendmessage, the two
   * emoticon images, btn_more and btn_send follow, up to 2131493222.
   */
  public static final int btn_press_to_speak = 2131493216;
  public static final int btn_save = 2131493545;
  public static final int btn_send = 2131493222;
  public static final int btn_set_mode_keyboard = 2131493215;
  public static final int btn_set_mode_voice = 2131493214;
  public static final int btn_set_prompt_txt = 2131493213;
  public static final int btn_submit = 2131493139;
  public static final int btn_take_picture = 2131493232;
  public static final int btnflashlight = 2131493045;
  public static final int buttonLayout = 2131493044;
  public static final int buttonPanel = 2131492940;
  public static final int buy_img = 2131493714;
  public static final int buy_txt = 2131493715;
  /**
   * buyforme (2131493077) and buyforfriend (2131493078) are consecutive, as are iv_buy4me
   * (2131493598) and iv_buy4friend (2131493599). The two pairs sit 521 apart and are spelled
   * differently, so a text search for one spelling misses the other pair. iv_buy4who (2131493144)
   * and tv_who (2131493600) are separate again.
   */
  public static final int buyforfriend = 2131493078;
  public static final int buyforme = 2131493077;
  public static final int ca_btn = 2131493997;
  public static final int ca_textview = 2131494012;
  public static final int cancel_action = 2131493893;
  public static final int cb = 2131493850;
  public static final int cb_anonymity = 2131493157;
  public static final int center_line = 2131493302;
  public static final int change = 2131493046;
  /**
   * chatting_click_area (2131493968) comes one after ll_click_area (2131493967). The run continues
   * with chatting_content_iv 2131493969, chatting_video_data_area 2131493970, chatting_size_iv
   * 2131493971 and chatting_length_iv 2131493972. container_status_btn (2131493973) then precedes
   * chatting_status_btn (2131493974). iv_voice through tv_delivered fill 2131493975–2131493981.
   */
  public static final int chatting_click_area = 2131493968;
  public static final int chatting_content_iv = 2131493969;
  public static final int chatting_length_iv = 2131493972;
  public static final int chatting_size_iv = 2131493971;
  public static final int chatting_status_btn = 2131493974;
  public static final int chatting_video_data_area = 2131493970;
  public static final int checkbox = 2131492942;
  public static final int choice = 2131492908;
  public static final int chronometer = 2131493899;
  public static final int cik = 2131493113;
  public static final int city = 2131494059;
  public static final int city_tv = 2131493300;
  /**
   * clipline (2131493028), clipline1 (2131493410), clipline2 (2131493412) and clipline4
   * (2131493792) share a stem, but the suffix does not predict the value: 1 to 2 is a step of 2,
   * and 2 to 4 is a step of 380. clipline_left (2131493734), clipline_center (2131493738) and
   * clipline_right (2131493742) instead step evenly by 4.
   */
  public static final int clipline = 2131493028;
  public static final int clipline1 = 2131493410;
  public static final int clipline2 = 2131493412;
  public static final int clipline4 = 2131493792;
  public static final int clipline_center = 2131493738;
  public static final int clipline_feed = 2131493587;
  public static final int clipline_girl = 2131493594;
  public static final int clipline_left = 2131493734;
  public static final int clipline_right = 2131493742;
  public static final int clipline_single = 2131493590;
  public static final int collapseActionView = 2131492893;
  public static final int collect_guide = 2131493280;
  public static final int collection_item_tv = 2131493887;
  public static final int colliction_item_iv = 2131493885;
  public static final int contact_o2_img = 2131493717;
  public static final int contact_o2_txt = 2131493718;
  public static final int container = 2131493607;
  public static final int container_status_btn = 2131493973;
  public static final int contans_backview = 2131493162;
  public static final int contans_frontview = 2131493161;
  public static final int contans_listview = 2131493160;
  public static final int content = 2131493684;
  public static final int contentPanel = 2131492935;
  public static final int coupon_title = 2131493776;
  public static final int custom = 2131492939;
  public static final int customPanel = 2131492938;
  public static final int day1_t = 2131493857;
  public static final int day2_t = 2131493812;
  public static final int day2_t_brand = 2131493811;
  public static final int day3_t = 2131493864;
  public static final int day_info_flow = 2131493629;
  public static final int decor_content_parent = 2131492948;
  public static final int default_activity_button = 2131492927;
  public static final int detail_address_et = 2131493071;
  public static final int dialog = 2131492906;
  public static final int disableHome = 2131492880;
  public static final int disabled = 2131492898;
  public static final int dismiss = 2131492909;
  public static final int down_scrollview_ll = 2131493522;
  public static final int dropdown = 2131492907;
  public static final int ed_code = 2131493403;
  public static final int ed_content = 2131493366;
  public static final int edit = 2131493568;
  public static final int edit_query = 2131492952;
  public static final int edittext_layout = 2131493217;
  public static final int end = 2131492890;
  public static final int end_padder = 2131493903;
  /**
   * et_birthday (2131493485) follows iv_birthday (2131493484) and ll_birthday (2131493483). The
   * job and city ids form the same three-value runs: rl_job, iv_job and et_job at
   * 2131493480–2131493482, and rl_city, iv_city and et_city at 2131493486–2131493488. All of them
   * lie between rl_step1 (2131493479) and rl_step2 (2131493489).
   */
  public static final int et_birthday = 2131493485;
  public static final int et_brand = 2131493544;
  public static final int et_city = 2131493488;
  public static final int et_code = 2131493198;
  public static final int et_common_size = 2131493535;
  public static final int et_job = 2131493482;
  public static final int et_name = 2131493158;
  public static final int et_new_password = 2131493201;
  public static final int et_phone = 2131493159;
  public static final int et_phone_num = 2131493196;
  public static final int et_say2friend = 2131493080;
  public static final int et_sendmessage = 2131493218;
  public static final int exit_img = 2131493723;
  public static final int exit_txt = 2131493724;
  public static final int expand_activities_button = 2131492925;
  public static final int expanded_menu = 2131492941;
  public static final int filtrate_guide = 2131493392;
  public static final int fl_img = 2131493343;
  public static final int fl_img_2 = 2131493838;
  public static final int fl_inner = 2131493945;
  public static final int fl_itme_product_gv = 2131493633;
  public static final int fl_shopping = 2131493685;
  public static final int fl_title = 2131493289;
  public static final int fl_title2 = 2131493645;
  public static final int fl_title3 = 2131493647;
  public static final int flip = 2131492904;
  public static final int flowlayout = 2131493442;
  public static final int fm_content = 2131493169;
  public static final int frag = 2131493114;
  public static final int fragment_home_drawer = 2131493671;
  /**
   * fragment_home_drawer (2131493671) and activity_main_pull_listview (2131493672) are followed by
   * fragment_home_title_rl, fragment_home_menu_img, new_title_tv and fragment_home_rg through
   * 2131493676. Ids whose names point to different screens can therefore be direct numeric
   * neighbours.
   */
  public static final int fragment_home_menu_img = 2131493674;
  public static final int fragment_home_rg = 2131493676;
  public static final int fragment_home_title_rl = 2131493673;
  public static final int fragment_home_vp = 2131493681;
  public static final int fragment_main_buy_rl = 2131493713;
  public static final int fragment_main_contact_o2_rl = 2131493716;
  public static final int fragment_main_danpin_img = 2131493696;
  public static final int fragment_main_danpin_rl = 2131493695;
  public static final int fragment_main_danpin_tv = 2131493697;
  public static final int fragment_main_day_everyday_img = 2131493693;
  public static final int fragment_main_day_img = 2131493692;
  public static final int fragment_main_day_rl = 2131493691;
  public static final int fragment_main_day_tv = 2131493694;
  public static final int fragment_main_drawer = 2131493683;
  public static final int fragment_main_exit_rl = 2131493722;
  public static final int fragment_main_home_img = 2131493689;
  /**
   * The navigation entries come as consecutive container, image and text triples: home at
   * 2131493688–2131493690, danpin at 2131493695–2131493697, and buy, contact_o2, more and exit at
   * 2131493713–2131493724. The day and me entries each put one extra id between image and text
   * (fragment_main_day_everyday_img 2131493693, fragment_main_me_remind_img 2131493700). As a
   * result, container plus 2 lands on the text id only in the plain triples.
   */
  public static final int fragment_main_home_rl = 2131493688;
  public static final int fragment_main_home_tv = 2131493690;
  public static final int fragment_main_me_img = 2131493699;
  public static final int fragment_main_me_remind_img = 2131493700;
  public static final int fragment_main_me_rl = 2131493698;
  public static final int fragment_main_me_tv = 2131493701;
  public static final int fragment_main_message_rl = 2131493707;
  public static final int fragment_main_more_rl = 2131493719;
  public static final int fragment_main_my_figure_data_rl = 2131493710;
  public static final int fragment_main_navigation_ll = 2131493687;
  /**
   * fragment_main_o2sevice_rl (2131493704) is spelled differently from its neighbours
   * o2service_img (2131493705) and o2service_txt (2131493706). A text search on either spelling
   * finds only part of this consecutive triple.
   */
  public static final int fragment_main_o2sevice_rl = 2131493704;
  public static final int fragment_me_remind_img = 2131493753;
  public static final int fragment_new_title_left_img = 2131493752;
  public static final int fragment_new_title_right_img = 2131493754;
  /**
   * The four fragment_rb ids follow fragment_home_rg (2131493676) in value order: feed 2131493677,
   * topic 2131493678, lookbook 2131493679, bolg 2131493680. Name order lists them bolg, feed,
   * lookbook, topic, so walking them by value and by name gives different sequences.
   */
  public static final int fragment_rb_bolg = 2131493680;
  public static final int fragment_rb_feed = 2131493677;
  public static final int fragment_rb_lookbook = 2131493679;
  public static final int fragment_rb_topic = 2131493678;
  public static final int frame = 2131493062;
  public static final int frame1 = 2131493937;
  public static final int frame2 = 2131493861;
  public static final int frame3 = 2131493942;
  public static final int frameLayout = 2131493390;
  public static final int frame_main = 2131492968;
  public static final int frame_top = 2131493994;
  public static final int framelayout = 2131493327;
  public static final int frontview = 2131493669;
  public static final int frontview1 = 2131493682;
  public static final int girl_banner = 2131493772;
  public static final int gridview = 2131492868;
  public static final int guide_page_img = 2131493560;
  public static final int gv_brand = 2131493543;
  public static final int gv_lookbook = 2131493873;
  public static final int gv_product = 2131493058;
  public static final int head = 2131493447;
  public static final int height_scrollview_ll = 2131493500;
  public static final int home = 2131492869;
  public static final int home_guide = 2131493702;
  public static final int homeAsUp = 2131492881;
  public static final int icon = 2131492929;
  /**
   * A field named id inside R$id is legal Java and is just another constant. It lies between ll
   * (2131493727) and userinfo_name (2131493730).
   */
  public static final int id = 2131493729;
  public static final int id_arrow = 2131493835;
  public static final int id_linearlayout2 = 2131493703;
  public static final int ifRoom = 2131492894;
  public static final int iii = 2131493148;
  public static final int image = 2131492926;
  public static final int imageView = 2131493775;
  public static final int imageView1 = 2131493030;
  public static final int imageView2 = 2131493088;
  public static final int image_indicator = 2131494048;
  public static final int imager = 2131493911;
  public static final int img = 2131493655;
  public static final int img_arrow = 2131493012;
  public static final int img_baner = 2131493762;
  public static final int img_brand = 2131493009;
  public static final int img_buy = 2131493643;
  public static final int img_cc = 2131492983;
  public static final int img_chris = 2131493726;
  public static final int img_feed = 2131493585;
  public static final int img_girl = 2131493592;
  public static final int img_ny = 2131492987;
  public static final int img_share = 2131493638;
  public static final int img_single = 2131493588;
  public static final int img_xijie = 2131492979;
  public static final int include = 2131493072;
  public static final int include_title = 2131493346;
  public static final int info = 2131493902;
  public static final int inside = 2131493047;
  public static final int item_addcontans = 2131493564;
  public static final int item_blog_data = 2131493881;
  public static final int item_blog_title = 2131493879;
  public static final int item_detail_container = 2131493312;
  public static final int item_list = 2131493314;
  public static final int item_mobile = 2131493565;
  public static final int item_progressbar = 2131493634;
  public static final int item_progressbar_2 = 2131493847;
  public static final int item_relate_bottom = 2131494043;
  public static final int item_touch_helper_previous_elevation = 2131492870;
  /**
   * iv, iv1 and ivPic come before iv_about because the character after iv sorts as digit 1, then
   * P, then underscore. Their values do not follow that order: iv is 2131493105, iv1 is 2131493631
   * and ivPic is 2131494005.
   */
  public static final int iv = 2131493105;
  public static final int iv1 = 2131493631;
  public static final int ivPic = 2131494005;
  public static final int iv_about = 2131493152;
  public static final int iv_add = 2131493446;
  public static final int iv_add_shopping = 2131493443;
  public static final int iv_arrow = 2131493615;
  public static final int iv_back = 2131493209;
  public static final int iv_bg = 2131493437;
  public static final int iv_birthday = 2131493484;
  public static final int iv_blog = 2131493627;
  public static final int iv_bmjl = 2131493253;
  public static final int iv_bosom = 2131493813;
  public static final int iv_brand = 2131493832;
  public static final int iv_buy4friend = 2131493599;
  public static final int iv_buy4me = 2131493598;
  public static final int iv_buy4who = 2131493144;
  public static final int iv_bzbs = 2131493251;
  public static final int iv_call_icon = 2131493992;
  public static final int iv_card_guide = 2131493066;
  public static final int iv_center_bg = 2131493571;
  public static final int iv_choice = 2131493601;
  public static final int iv_city = 2131493487;
  public static final int iv_clear = 2131493401;
  public static final int iv_click = 2131493154;
  public static final int iv_close = 2131493048;
  public static final int iv_close_bottom = 2131493313;
  /**
   * iv_collect_no (2131493890) precedes iv_collect_yes (2131493891), but iv_lovecount_yes
   * (2131493876) precedes iv_lovecount_no (2131493877). The yes and no members of such pairs are
   * therefore not at a fixed offset from each other.
   */
  public static final int iv_collect_no = 2131493890;
  public static final int iv_collect_yes = 2131493891;
  public static final int iv_comment = 2131493257;
  public static final int iv_compile = 2131494050;
  public static final int iv_content = 2131493635;
  public static final int iv_cwkanq = 2131493247;
  public static final int iv_delete = 2131493563;
  public static final int iv_details1 = 2131493290;
  public static final int iv_dialog_answer_close = 2131493649;
  public static final int iv_dialog_other_buy_close = 2131493652;
  public static final int iv_down = 2131493520;
  public static final int iv_emoticons_checked = 2131493220;
  public static final int iv_emoticons_normal = 2131493219;
  public static final int iv_expression = 2131493957;
  public static final int iv_gift = 2131493779;
  public static final int iv_height = 2131493825;
  public static final int iv_jian = 2131493444;
  public static final int iv_jiangli = 2131493353;
  public static final int iv_job = 2131493481;
  public static final int iv_like = 2131493640;
  /**
   * iv_like_no (2131493639) sits one below iv_like (2131493640). The love ids are spread wider:
   * iv_love (2131493033), iv_yes_love (2131493034), iv_love_no (2131493276) and iv_not_love
   * (2131493925) are four separate constants, and picking the wrong one targets a different view.
   */
  public static final int iv_like_no = 2131493639;
  public static final int iv_line = 2131493501;
  public static final int iv_line_down = 2131493523;
  public static final int iv_line_height = 2131493494;
  public static final int iv_line_up = 2131493512;
  public static final int iv_lookbook = 2131493874;
  public static final int iv_love = 2131493033;
  public static final int iv_love_no = 2131493276;
  public static final int iv_lovecount_no = 2131493877;
  public static final int iv_lovecount_yes = 2131493876;
  public static final int iv_map = 2131493852;
  public static final int iv_mark = 2131493566;
  public static final int iv_no_arrow = 2131493612;
  public static final int iv_no_order = 2131493761;
  public static final int iv_no_shopping = 2131493458;
  public static final int iv_not_love = 2131493925;
  public static final int iv_original = 2131493803;
  public static final int iv_pgv = 2131493438;
  public static final int iv_photo = 2131493851;
  public static final int iv_picture = 2131493810;
  public static final int iv_product = 2131492970;
  public static final int iv_quanbu = 2131493243;
  public static final int iv_reminder = 2131493351;
  public static final int iv_right_arrow = 2131493546;
  public static final int iv_rootview = 2131493063;
  public static final int iv_rootvieww = 2131493064;
  public static final int iv_rule_down = 2131493127;
  public static final int iv_say = 2131493796;
  public static final int iv_select = 2131493122;
  public static final int iv_sendPicture = 2131493963;
  public static final int iv_sendPicture_add = 2131493987;
  public static final int iv_serch_center = 2131493940;
  public static final int iv_serch_left = 2131493938;
  public static final int iv_serch_right = 2131493943;
  public static final int iv_shaonv = 2131493245;
  public static final int iv_share = 2131493275;
  public static final int iv_share_friend = 2131493270;
  public static final int iv_show = 2131493281;
  public static final int iv_show_mode = 2131493666;
  public static final int iv_sing = 2131493117;
  public static final int iv_size = 2131493830;
  public static final int iv_size_map = 2131493002;
  public static final int iv_size_rule = 2131493001;
  public static final int iv_some_pay = 2131493477;
  public static final int iv_submint = 2131493428;
  public static final int iv_submit = 2131494006;
  public static final int iv_success = 2131493618;
  public static final int iv_title = 2131493370;
  public static final int iv_title2 = 2131493646;
  public static final int iv_title3 = 2131493648;
  public static final int iv_top = 2131493995;
  public static final int iv_try = 2131493606;
  public static final int iv_ts = 2131493167;
  public static final int iv_type = 2131493834;
  public static final int iv_unread_voice = 2131493977;
  public static final int iv_up = 2131493509;
  public static final int iv_update = 2131493802;
  /**
   * iv_use_istrue, iv_use_xia and iv_use_shang take 2131493108–2131493110 in that value order.
   * swipelist_order_shang (2131494038), swipelist_order_xia (2131494039) and order_istrue
   * (2131494040) use the same words in reverse order.
   */
  public static final int iv_use_istrue = 2131493108;
  public static final int iv_use_shang = 2131493110;
  public static final int iv_use_xia = 2131493109;
  public static final int iv_user_icon = 2131493603;
  public static final int iv_userhead = 2131493959;
  public static final int iv_voice = 2131493975;
  public static final int iv_weight = 2131493827;
  public static final int iv_welcome = 2131493558;
  public static final int iv_yes_love = 2131493034;
  public static final int iv_you = 2131493886;
  public static final int iv_zhixzg = 2131493249;
  public static final int layout = 2131493207;
  public static final int layout_pericer = 2131493422;
  public static final int layout_top = 2131493575;
  public static final int layout_view = 2131493921;
  /**
   * left (2131492887) and right (2131492888) are distinct from linear_left (2131493021) and
   * linear_right (2131493025). The linear_ ones interleave with text ids: linear_left, tv16,
   * linear_center, tv17, linear_right and tv1 hold 2131493021 through 2131493026 in turn.
   */
  public static final int left = 2131492887;
  public static final int liear_add = 2131493075;
  public static final int liearlayout = 2131493328;
  public static final int liearlayout1 = 2131493372;
  public static final int liearlayoutBottom = 2131493619;
  public static final int liearlayout_center = 2131493096;
  public static final int liearlayout_top = 2131493448;
  public static final int like_tv = 2131493307;
  public static final int line = 2131493151;
  public static final int line1 = 2131493897;
  public static final int line2 = 2131493529;
  public static final int line2__step3 = 2131493508;
  public static final int line2__step4 = 2131493519;
  public static final int line3 = 2131493901;
  public static final int line6 = 2131493538;
  public static final int line7 = 2131493540;
  public static final int line_details = 2131492981;
  public static final int line_exprience = 2131492989;
  public static final int line_size = 2131492985;
  public static final int line_step3 = 2131493506;
  public static final int line_step4 = 2131493517;
  public static final int lineadr = 2131493367;
  public static final int linear = 2131493140;
  public static final int linear1 = 2131493839;
  public static final int linear2 = 2131493843;
  public static final int linearIsGone = 2131493149;
  public static final int linearLayout1 = 2131493430;
  public static final int linear_about = 2131493763;
  public static final int linear_bottom = 2131493101;
  public static final int linear_bottom_one = 2131493131;
  public static final int linear_center = 2131493023;
  public static final int linear_con = 2131493278;
  public static final int linear_content = 2131493923;
  public static final int linear_data = 2131493170;
  public static final int linear_data_bottom = 2131493186;
  public static final int linear_isno = 2131493377;
  public static final int linear_juli = 2131493100;
  public static final int linear_left = 2131493021;
  public static final int linear_main = 2131493050;
  public static final int linear_no = 2131493557;
  public static final int linear_order_ok = 2131493138;
  public static final int linear_right = 2131493025;
  public static final int linear_share = 2131493029;
  public static final int linear_show = 2131493133;
  public static final int linear_top = 2131493084;
  public static final int linear_top1 = 2131493929;
  public static final int linear_top2 = 2131493930;
  public static final int linear_top3 = 2131493931;
  public static final int linear_tuijian = 2131493056;
  public static final int linearlayout_top = 2131493085;
  public static final int lines = 2131493908;
  public static final int linew = 2131493597;
  /**
   * list (2131493236), listview (2131493277), mlistview (2131493016) and listview_my_info
   * (2131493348) are unrelated ids despite their similar names. list sits directly after
   * pb_load_more (2131493235), and mlistview two above ll_single (2131493014).
   */
  public static final int list = 2131493236;
  public static final int listMode = 2131492877;
  public static final int list_item = 2131492928;
  /**
   * list_item_layout (2131493950) opens a run that rises by one per id through percentage
   * (2131493966). In order: avatar_container, avatar, unread_msg_number, name, msg_state, message,
   * iv_expression, timestamp, iv_userhead, tv_userid, tv_chatcontent, row_recv_pic,
   * iv_sendPicture, ll_loading, progressBar, percentage.
   */
  public static final int list_item_layout = 2131493950;
  public static final int listview = 2131493277;
  public static final int listview_my_info = 2131493348;
  public static final int listview_shopping = 2131493451;
  public static final int ll = 2131493727;
  public static final int ll_add_content = 2131493004;
  public static final int ll_address_info = 2131493090;
  public static final int ll_all_list = 2131493789;
  public static final int ll_birthday = 2131493483;
  public static final int ll_bottom = 2131493027;
  public static final int ll_brand = 2131493007;
  public static final int ll_btn_container = 2131493231;
  public static final int ll_buy = 2131493642;
  public static final int ll_center = 2131493919;
  public static final int ll_click_area = 2131493967;
  public static final int ll_comment = 2131493256;
  public static final int ll_common_size = 2131493534;
  public static final int ll_content = 2131493055;
  public static final int ll_delete = 2131494052;
  public static final int ll_description = 2131493264;
  public static final int ll_details = 2131492978;
  public static final int ll_details_introduction = 2131492993;
  public static final int ll_experience = 2131492986;
  public static final int ll_experience_content = 2131493003;
  public static final int ll_face_container = 2131493229;
  public static final int ll_feed = 2131493584;
  public static final int ll_feeds = 2131493576;
  public static final int ll_gift_details = 2131493292;
  public static final int ll_girl = 2131493591;
  public static final int ll_head = 2131493408;
  public static final int ll_hot_list = 2131493785;
  public static final int ll_interva2 = 2131493799;
  public static final int ll_interval = 2131493595;
  public static final int ll_itme_product_gv = 2131493837;
  public static final int ll_like = 2131493637;
  public static final int ll_list = 2131493291;
  public static final int ll_loading = 2131493964;
  public static final int ll_love = 2131493032;
  public static final int ll_new_headtop = 2131493889;
  public static final int ll_no_bind = 2131493194;
  public static final int ll_one = 2131492990;
  public static final int ll_parent = 2131493663;
  public static final int ll_ppics = 2131492995;
  public static final int ll_report = 2131493411;
  public static final int ll_rule_content = 2131493128;
  public static final int ll_say2friend = 2131493079;
  public static final int ll_select = 2131493653;
  public static final int ll_share = 2131493269;
  public static final int ll_show_mode = 2131493664;
  public static final int ll_single = 2131493014;
  public static final int ll_size = 2131492982;
  public static final int ll_size_content = 2131492996;
  public static final int ll_size_suggest = 2131492999;
  public static final int ll_subsize = 2131492997;
  public static final int ll_tag = 2131492977;
  public static final int ll_updata = 2131494049;
  public static final int ll_yet_bind = 2131493202;
  public static final int loading = 2131493667;
  public static final int login_iv_create = 2131493321;
  public static final int login_iv_email = 2131493320;
  /**
   * login_password (2131493318), password (2131493339), passwor (2131493553), password_two
   * (2131493554), password_three (2131493555), regist_password_two (2131493405) and
   * et_new_password (2131493201) are seven separate ids. passwor, password_two and password_three
   * are consecutive. password sits inside the relat_update_password run at 2131493338–2131493340.
   */
  public static final int login_password = 2131493318;
  public static final int login_tob = 2131493404;
  /**
   * login_tob1 (2131493397), login_tob2 (2131493399) and login_tob3 (2131493402) alternate with
   * regist_ ids rather than following each other. The unsuffixed login_tob (2131493404) comes
   * after all three, so the suffix does not give the value order.
   */
  public static final int login_tob1 = 2131493397;
  public static final int login_tob2 = 2131493399;
  public static final int login_tob3 = 2131493402;
  public static final int login_username = 2131493317;
  public static final int logistic_title = 2131493315;
  public static final int lookbook_item = 2131493875;
  public static final int lookbook_item_iv = 2131493888;
  public static final int lookbook_iv_back = 2131493928;
  public static final int lookbook_iv_share = 2131493927;
  public static final int lookbook_love_count = 2131493926;
  public static final int lookbook_number = 2131493924;
  public static final int lookbook_title = 2131493922;
  public static final int lv_address = 2131492965;
  public static final int lv_answer = 2131493163;
  public static final int lv_comment = 2131493255;
  public static final int lv_friend = 2131493414;
  public static final int lv_hot = 2131493788;
  public static final int lv_select_brand = 2131493429;
  public static final int manualOnly = 2131492899;
  public static final int me_remind_img = 2131493345;
  public static final int media_actions = 2131493895;
  public static final int message = 2131493956;
  public static final int message_img = 2131493708;
  public static final int message_txt = 2131493709;
  public static final int mic_image = 2131493238;
  public static final int middle = 2131492891;
  public static final int mlistview = 2131493016;
  public static final int mohu_bg_img = 2131493293;
  public static final int more = 2131493228;
  public static final int more_img = 2131493720;
  public static final int more_new = 2131493223;
  public static final int more_txt = 2131493721;
  public static final int msg_state = 2131493955;
  public static final int msg_status = 2131493979;
  public static final int multiply = 2131492916;
  public static final int mwebview = 2131493282;
  public static final int my_data_txt = 2131493712;
  public static final int my_figure_data_img = 2131493711;
  public static final int name = 2131493954;
  public static final int never = 2131492895;
  public static final int new_title_right_bg = 2131493758;
  public static final int new_title_right_tv = 2131493757;
  public static final int new_title_rl = 2131493751;
  public static final int new_title_tv = 2131493675;
  public static final int none = 2131492882;
  public static final int normal = 2131492878;
  /**
   * Front and back pairs mostly put front one below back: notice_frontview (2131493357) and
   * notice_backview (2131493358), contans_frontview (2131493161) and contans_backview
   * (2131493162), swipelist_frontview (2131492966) and swipelist_backview (2131492967). frontview
   * (2131493669) and backview (2131493668) reverse that, so back is not always front plus one.
   */
  public static final int notice_backview = 2131493358;
  public static final int notice_frontview = 2131493357;
  /**
   * notification_large_icon, notification_title, notification_text and notification_small_icon are
   * consecutive at 2131493904–2131493907. They end a run that starts at action0 (2131493892) and
   * passes through cancel_action, status_bar_latest_event_content, media_actions, action_divider,
   * line1, time, chronometer, text2, line3, info and end_padder.
   */
  public static final int notification_large_icon = 2131493904;
  public static final int notification_small_icon = 2131493907;
  public static final int notification_text = 2131493906;
  public static final int notification_title = 2131493905;
  public static final int o2bar_linear_djj = 2131493744;
  public static final int o2service_img = 2131493705;
  public static final int o2service_txt = 2131493706;
  public static final int occupation_tv = 2131493303;
  public static final int ok_btn = 2131494057;
  public static final int ok_textview = 2131494013;
  public static final int one_line = 2131493299;
  public static final int order_chicun = 2131493082;
  public static final int order_create_size = 2131493914;
  public static final int order_create_time = 2131493913;
  public static final int order_djj = 2131493104;
  public static final int order_istrue = 2131494040;
  public static final int order_jiage = 2131493912;
  public static final int order_lx = 2131493098;
  public static final int order_ok = 2131493150;
  public static final int order_result = 2131493112;
  public static final int order_show = 2131493134;
  public static final int order_title = 2131493910;
  public static final int pager_banner = 2131494046;
  public static final int parentPanel = 2131492931;
  public static final int passwor = 2131493553;
  public static final int password = 2131493339;
  public static final int password_three = 2131493555;
  public static final int password_two = 2131493554;
  public static final int pb_load_local = 2131493459;
  public static final int pb_load_more = 2131493235;
  public static final int pb_sending = 2131493978;
  public static final int percentage = 2131493966;
  public static final int phone_num_et = 2131493068;
  public static final int photo1 = 2131493840;
  public static final int photo2 = 2131493846;
  /**
   * pop_main (2131493915), pop_no, tv_cz, pop_xi, ll_center and pop_mu (2131493920) are
   * consecutive. They come directly after order_title, imager, order_jiage, order_create_time and
   * order_create_size at 2131493910–2131493914.
   */
  public static final int pop_main = 2131493915;
  public static final int pop_mu = 2131493920;
  public static final int pop_no = 2131493916;
  public static final int pop_xi = 2131493918;
  public static final int post_code_et = 2131493069;
  public static final int productRecyclerView = 2131493836;
  public static final int progressBar = 2131493965;
  public static final int progress_circular = 2131492871;
  public static final int progress_frame = 2131494017;
  public static final int progress_horizontal = 2131492872;
  public static final int progress_image_loading = 2131493870;
  public static final int promoter_frame = 2131494016;
  public static final int provice = 2131494058;
  /**
   * provice1 to provice5 are consecutive, 2131494007 to 2131494011, with ca_textview and
   * ok_textview right after at 2131494012 and 2131494013. The unsuffixed provice (2131494058) sits
   * with city (2131494059) and area (2131494060), 51 above provice1.
   */
  public static final int provice1 = 2131494007;
  public static final int provice2 = 2131494008;
  public static final int provice3 = 2131494009;
  public static final int provice4 = 2131494010;
  public static final int provice5 = 2131494011;
  /**
   * pullDownFromTop, pullFromEnd, pullFromStart and pullUpFromBottom take 2131492900–2131492903 in
   * name order, right after manualOnly (2131492899). The pull_to_refresh ids are elsewhere:
   * fl_inner 2131493945, image 2131493946, progress 2131493947, text 2131493948, sub_text
   * 2131493949. There text comes before sub_text in value, although sub_text sorts first by name.
   */
  public static final int pullDownFromTop = 2131492900;
  public static final int pullFromEnd = 2131492901;
  public static final int pullFromStart = 2131492902;
  public static final int pullUpFromBottom = 2131492903;
  public static final int pull_to_refresh_image = 2131493946;
  public static final int pull_to_refresh_progress = 2131493947;
  public static final int pull_to_refresh_sub_text = 2131493949;
  public static final int pull_to_refresh_text = 2131493948;
  public static final int radio = 2131492944;
  /**
   * radioGroup1 (2131493360), radioButton1 (2131493361), radioGroup2 (2131493362) and radioButton2
   * (2131493363) alternate group and button. rigt (2131493364) and seekBar_one (2131493365) follow
   * directly.
   */
  public static final int radioButton1 = 2131493361;
  public static final int radioButton2 = 2131493363;
  public static final int radioGroup1 = 2131493360;
  public static final int radioGroup2 = 2131493362;
  public static final int rangebar = 2131493421;
  public static final int real_name_et = 2131493067;
  public static final int recording_container = 2131493237;
  public static final int recording_hint = 2131493239;
  public static final int regist_avatar = 2131493395;
  public static final int regist_btn = 2131493406;
  public static final int regist_email = 2131493400;
  public static final int regist_linear = 2131493396;
  public static final int regist_ll = 2131493394;
  public static final int regist_name = 2131493398;
  public static final int regist_password_two = 2131493405;
  public static final int relat_bind_phone = 2131493342;
  public static final int relat_info = 2131493620;
  public static final int relat_update_address = 2131493335;
  /**
   * The account-editing ids come in rows of three. The avatar row (relat_update_avatar,
   * update_avatar, tv_update_avatar) is at 2131493329–2131493331, the name row at
   * 2131493332–2131493334, the address row (relat_update_address, address, tv_update_address) at
   * 2131493335–2131493337, and the password row at 2131493338–2131493340. tv_updata_pwd,
   * relat_bind_phone, fl_img and bind_phone then continue through 2131493344.
   */
  public static final int relat_update_avatar = 2131493329;
  public static final int relat_update_name = 2131493332;
  public static final int relat_update_password = 2131493338;
  public static final int relate = 2131493208;
  public static final int relate2 = 2131493854;
  public static final int relate_arraw = 2131493867;
  public static final int relate_bottom = 2131493059;
  public static final int relate_btm = 2131493107;
  public static final int relate_je = 2131493384;
  public static final int relate_main = 2131493393;
  public static final int relate_top = 2131493359;
  public static final int relate_wuliu = 2131493373;
  public static final int relate_yaoqing = 2131493745;
  public static final int relativeLayout1 = 2131493883;
  public static final int reveal = 2131492910;
  public static final int right = 2131492888;
  public static final int rigt = 2131493364;
  public static final int rl_address = 2131493087;
  public static final int rl_birthday = 2131493817;
  public static final int rl_bottom = 2131493212;
  public static final int rl_brand_home = 2131493008;
  public static final int rl_brand_story = 2131493582;
  public static final int rl_center_bg = 2131493570;
  public static final int rl_city = 2131493486;
  public static final int rl_code = 2131493197;
  public static final int rl_content = 2131492992;
  public static final int rl_contnt = 2131493609;
  public static final int rl_coupon_content = 2131493774;
  public static final int rl_daijinquan = 2131493259;
  public static final int rl_details = 2131493794;
  public static final int rl_discount = 2131493119;
  public static final int rl_down = 2131493823;
  public static final int rl_gift_content = 2131493778;
  public static final int rl_good = 2131493614;
  public static final int rl_guide = 2131493559;
  public static final int rl_head = 2131493725;
  public static final int rl_height = 2131493497;
  public static final int rl_huodong = 2131493783;
  public static final int rl_jj = 2131493441;
  public static final int rl_job = 2131493480;
  public static final int rl_like = 2131493608;
  public static final int rl_list = 2131493347;
  public static final int rl_money = 2131493115;
  public static final int rl_new_password = 2131493200;
  public static final int rl_no_good = 2131493611;
  public static final int rl_num = 2131493038;
  public static final int rl_one = 2131493350;
  public static final int rl_overdue = 2131494036;
  public static final int rl_pay = 2131493036;
  public static final int rl_phone_nul = 2131493195;
  public static final int rl_picture = 2131493982;
  public static final int rl_picture_add = 2131493985;
  public static final int rl_price = 2131493116;
  public static final int rl_rule = 2131493125;
  public static final int rl_scramble = 2131493793;
  public static final int rl_scramble_friend = 2131493797;
  public static final int rl_select_brand = 2131493541;
  public static final int rl_select_size = 2131492974;
  public static final int rl_setting_statrue = 2131493478;
  public static final int rl_show_all = 2131493005;
  public static final int rl_shuoming = 2131493658;
  public static final int rl_size = 2131493829;
  public static final int rl_sold_out = 2131493039;
  public static final int rl_stature_start = 2131493349;
  /**
   * rl_step1 to rl_step6 take 2131493479, 2131493489, 2131493504, 2131493515, 2131493526 and
   * 2131493536. The gaps of 10, 15, 11, 11 and 10 are filled by each step's own ids. tv_cm1
   * (2131493503), tv_cm2 (2131493514) and tv_cm3 (2131493525) each sit exactly one below rl_step3,
   * rl_step4 and rl_step5.
   */
  public static final int rl_step1 = 2131493479;
  public static final int rl_step2 = 2131493489;
  public static final int rl_step3 = 2131493504;
  public static final int rl_step4 = 2131493515;
  public static final int rl_step5 = 2131493526;
  public static final int rl_step6 = 2131493536;
  public static final int rl_title = 2131493155;
  public static final int rl_up = 2131493821;
  public static final int rl_weight = 2131493490;
  public static final int rl_your_bra = 2131493527;
  public static final int rl_your_bra_brand = 2131493537;
  public static final int rl_your_bra_step3 = 2131493505;
  public static final int rl_your_bra_step4 = 2131493516;
  public static final int root_layout = 2131493206;
  public static final int rotate = 2131492905;
  public static final int row_recv_pic = 2131493962;
  public static final int rr_login_wb = 2131493325;
  public static final int rr_login_wx = 2131493323;
  public static final int screen = 2131492917;
  public static final int scroll = 2131493258;
  public static final int scrollView = 2131492936;
  public static final int scrollView1 = 2131493051;
  public static final int scroll_down = 2131493521;
  public static final int scroll_height = 2131493499;
  public static final int scroll_up = 2131493510;
  public static final int scroll_view = 2131493272;
  public static final int scroll_weight = 2131493492;
  /**
   * scrollview (2131492873), scrollView (2131492936), scroll_view (2131493272), scrollView1
   * (2131493051), scroll (2131493258) and scrollview_soma (2131493461) are six different ids. The
   * first two differ only in the case of one letter, yet sit 63 apart.
   */
  public static final int scrollview = 2131492873;
  public static final int scrollview_soma = 2131493461;
  public static final int search_badge = 2131492954;
  public static final int search_bar = 2131492953;
  public static final int search_button = 2131492955;
  public static final int search_close_btn = 2131492960;
  public static final int search_edit_frame = 2131492956;
  public static final int search_go_btn = 2131492962;
  public static final int search_mag_icon = 2131492957;
  public static final int search_plate = 2131492958;
  public static final int search_src_text = 2131492959;
  public static final int search_voice_btn = 2131492963;
  /**
   * seekBar_one (2131493365) is far from seekBar_two (2131493462) and seekBar_three (2131493463).
   * Those two are consecutive and directly precede soma_chicun (2131493464).
   */
  public static final int seekBar_one = 2131493365;
  public static final int seekBar_three = 2131493463;
  public static final int seekBar_two = 2131493462;
  public static final int select_address_et = 2131493070;
  public static final int select_dialog_listview = 2131492964;
  /**
   * setting_info_clear (2131493431), tv_clear, setting_info_360, setting_info_about, tv_about and
   * setting_info_standard run consecutively up to 2131493436. Where a tv_ partner exists, it sits
   * directly after its setting_info_ id.
   */
  public static final int setting_info_360 = 2131493433;
  public static final int setting_info_about = 2131493434;
  public static final int setting_info_clear = 2131493431;
  public static final int setting_info_standard = 2131493436;
  public static final int setting_photo = 2131493369;
  /**
   * listview_shopping (2131493451) through pb_load_local (2131493459) form one consecutive run
   * that mixes shopping_ and shipping_ prefixes. shopping_linear_select is 2131493452 and
   * shipping_item_select is 2131493453. shipping_tv_price_select, shipping_tv_price_title,
   * shipping_tv_price_he and shipping_tv_pay take 2131493454–2131493457, and iv_no_shopping is
   * 2131493458.
   */
  public static final int shipping_item_select = 2131493453;
  public static final int shipping_tv_pay = 2131493457;
  public static final int shipping_tv_price_he = 2131493456;
  public static final int shipping_tv_price_select = 2131493454;
  public static final int shipping_tv_price_title = 2131493455;
  public static final int shop_details_title = 2131493986;
  public static final int shop_details_title_new = 2131493988;
  public static final int shopping_linear_select = 2131493452;
  public static final int shopping_order_jiage = 2131494003;
  /**
   * shopping_userinfo_image (2131494000), shopping_order_title, shopping_tv_size,
   * shopping_order_jiage and shopping_order_number run to 2131494004. ivPic (2131494005) and
   * iv_submit (2131494006) follow directly.
   */
  public static final int shopping_order_number = 2131494004;
  public static final int shopping_order_title = 2131494001;
  public static final int shopping_tv_size = 2131494002;
  public static final int shopping_userinfo_image = 2131494000;
  public static final int shortcut = 2131492943;
  public static final int showCustom = 2131492883;
  public static final int showHome = 2131492884;
  public static final int showTitle = 2131492885;
  public static final int shuomingRl = 2131493017;
  public static final int size = 2131493626;
  /**
   * The soma ids alternate a plain id with its soma_ed_ partner one above it. The pairs are chicun
   * 2131493464/2131493465, xiongwei 2131493466/2131493467, diwei with ed_dw at
   * 2131493468/2131493469, shengao with ed_shenggao at 2131493470/2131493471, tizhong
   * 2131493472/2131493473 and pingp 2131493474/2131493475. Because two partner names do not repeat
   * the plain name, pairing by name alone finds only four of the six pairs.
   */
  public static final int soma_chicun = 2131493464;
  public static final int soma_diwei = 2131493468;
  public static final int soma_ed_chicun = 2131493465;
  public static final int soma_ed_dw = 2131493469;
  public static final int soma_ed_pingp = 2131493475;
  public static final int soma_ed_shenggao = 2131493471;
  public static final int soma_ed_tizhong = 2131493473;
  public static final int soma_ed_xiongwei = 2131493467;
  public static final int soma_pingp = 2131493474;
  public static final int soma_shengao = 2131493470;
  public static final int soma_tizhong = 2131493472;
  public static final int soma_xiongwei = 2131493466;
  public static final int some_data = 2131493476;
  public static final int spinner1 = 2131493147;
  public static final int split_action_bar = 2131492874;
  /**
   * multiply (2131492916), screen (2131492917), src_atop, src_in and src_over
   * (2131492918–2131492920) end the low block of option-like names. action_bar_title (2131492921)
   * comes directly after.
   */
  public static final int src_atop = 2131492918;
  public static final int src_in = 2131492919;
  public static final int src_over = 2131492920;
  public static final int status_bar_latest_event_content = 2131493894;
  public static final int status_msg = 2131494018;
  public static final int submit_area = 2131492961;
  public static final int surfaceView = 2131493043;
  public static final int sv_brainfo = 2131492969;
  public static final int swipelist_backview = 2131492967;
  public static final int swipelist_frontview = 2131492966;
  public static final int swipelist_order_shang = 2131494038;
  public static final int swipelist_order_xia = 2131494039;
  public static final int swipelist_userinfo = 2131493743;
  public static final int tabMode = 2131492879;
  public static final int takepicture = 2131493049;
  public static final int tb_zongjia = 2131493118;
  public static final int text = 2131493168;
  public static final int text2 = 2131493900;
  public static final int textSpacerNoButtons = 2131492937;
  public static final int textView2 = 2131493143;
  public static final int textView3 = 2131493145;
  /**
   * textview_question1 to textview_question4 are consecutive, between more_new (2131493223) and
   * more (2131493228). Here the suffix does match value order: question n holds 2131493223 + n, so
   * question3 is 2131493226.
   */
  public static final int textview_question1 = 2131493224;
  public static final int textview_question2 = 2131493225;
  public static final int textview_question3 = 2131493226;
  public static final int textview_question4 = 2131493227;
  public static final int three_line = 2131493309;
  public static final int time = 2131493898;
  public static final int timestamp = 2131493958;
  public static final int title = 2131492930;
  public static final int title_template = 2131492933;
  public static final int title_text = 2131494056;
  public static final int top = 2131492915;
  public static final int topPanel = 2131492932;
  public static final int triangle = 2131492912;
  public static final int tv1 = 2131493026;
  public static final int tv16 = 2131493022;
  public static final int tv17 = 2131493024;
  public static final int tv2 = 2131493660;
  /**
   * tv_0, tv_200, tv_400, tv_600 and tv_6000 are consecutive at 2131493423–2131493427, between
   * layout_pericer (2131493422) and iv_submint (2131493428). The number in each name is unrelated
   * to its value. tv_6000 sorts after tv_600 because it extends the same prefix.
   */
  public static final int tv_0 = 2131493423;
  public static final int tv_1 = 2131493530;
  public static final int tv_2 = 2131493531;
  public static final int tv_200 = 2131493424;
  public static final int tv_400 = 2131493425;
  /**
   * tv_60, tv_65, tv_70, tv_75, tv_80, tv_85 and tv_90 hold 2131493179 through 2131493185. The
   * name rises by 5 while the value rises by 1, so tv_n is 2131493179 + (n − 60) / 5. For example,
   * tv_75 gives 2131493179 + 3 = 2131493182.
   */
  public static final int tv_60 = 2131493179;
  public static final int tv_600 = 2131493426;
  public static final int tv_6000 = 2131493427;
  public static final int tv_65 = 2131493180;
  public static final int tv_70 = 2131493181;
  public static final int tv_75 = 2131493182;
  public static final int tv_80 = 2131493183;
  public static final int tv_85 = 2131493184;
  public static final int tv_90 = 2131493185;
  /**
   * tv_XS, tv_S, tv_M, tv_L and tv_XL (2131493932–2131493936, in that value order) are separate
   * from lowercase tv_xs, tv_s, tv_m, tv_l and tv_xl (2131493187–2131493191). Letter case alone
   * decides which set a reference reaches, and the two sets lie 745 apart. The uppercase run
   * directly follows linear_top1 to linear_top3 (2131493929–2131493931).
   */
  public static final int tv_L = 2131493935;
  public static final int tv_M = 2131493934;
  public static final int tv_S = 2131493933;
  public static final int tv_XL = 2131493936;
  public static final int tv_XS = 2131493932;
  /**
   * tv_a to tv_h hold 2131493171 to 2131493178, so each value is tv_a plus the letter's distance
   * from a; tv_d is 2131493171 + 3 = 2131493174. The run starts right after linear_data
   * (2131493170) and continues unbroken into tv_60 at 2131493179.
   */
  public static final int tv_a = 2131493171;
  public static final int tv_about = 2131493435;
  public static final int tv_ack = 2131493980;
  public static final int tv_address = 2131493093;
  public static final int tv_address_dhm = 2131493111;
  public static final int tv_address_djj = 2131493106;
  public static final int tv_address_info = 2131493099;
  public static final int tv_aggregate = 2131493136;
  public static final int tv_all = 2131493771;
  public static final int tv_all_answer = 2131493790;
  public static final int tv_all_answer_num = 2131493791;
  public static final int tv_allproduct = 2131493579;
  public static final int tv_answer = 2131493610;
  public static final int tv_author = 2131493053;
  public static final int tv_author_name = 2131493806;
  public static final int tv_award_describe = 2131493288;
  public static final int tv_award_name = 2131493287;
  public static final int tv_b = 2131493172;
  public static final int tv_back = 2131493662;
  public static final int tv_bind_phone = 2131493203;
  public static final int tv_birthday = 2131493819;
  public static final int tv_blogtitle = 2131493052;
  public static final int tv_bmjl = 2131493254;
  public static final int tv_bosom_describe = 2131493814;
  public static final int tv_bra_address = 2131493853;
  public static final int tv_bra_size = 2131493532;
  public static final int tv_brand = 2131493010;
  public static final int tv_brand_content = 2131493809;
  public static final int tv_brand_details = 2131493581;
  public static final int tv_brand_home = 2131493011;
  public static final int tv_brand_intro = 2131493013;
  public static final int tv_brand_title = 2131493580;
  public static final int tv_brandinfo = 2131493574;
  public static final int tv_buy = 2131493644;
  public static final int tv_bzbs = 2131493252;
  public static final int tv_c = 2131493173;
  public static final int tv_cart = 2131493759;
  public static final int tv_cc = 2131493868;
  public static final int tv_chatcontent = 2131493961;
  public static final int tv_chic = 2131492984;
  public static final int tv_ci = 2131493132;
  public static final int tv_cile = 2131493383;
  public static final int tv_city = 2131493624;
  public static final int tv_city_base = 2131493623;
  public static final int tv_clear = 2131493432;
  public static final int tv_cline = 2131493855;
  public static final int tv_cm1 = 2131493503;
  public static final int tv_cm2 = 2131493514;
  public static final int tv_cm3 = 2131493525;
  public static final int tv_comment = 2131493617;
  public static final int tv_complete = 2131493661;
  public static final int tv_consignee_info = 2131493086;
  public static final int tv_contacts_phone = 2131493097;
  public static final int tv_content = 2131493054;
  public static final int tv_content_top = 2131493450;
  public static final int tv_contentwww = 2131493856;
  public static final int tv_cost_price = 2131493805;
  public static final int tv_count = 2131493641;
  public static final int tv_coupon = 2131493103;
  public static final int tv_coupon_describe = 2131493777;
  public static final int tv_coupon_title = 2131493265;
  public static final int tv_cup_base = 2131493625;
  public static final int tv_cwkanq = 2131493248;
  public static final int tv_cz = 2131493917;
  public static final int tv_d = 2131493174;
  public static final int tv_dai_number = 2131493736;
  public static final int tv_danp = 2131493015;
  public static final int tv_date = 2131493801;
  public static final int tv_ddh = 2131494041;
  public static final int tv_ddp = 2131493548;
  public static final int tv_delete = 2131494053;
  public static final int tv_delivered = 2131493981;
  public static final int tv_describe = 2131493773;
  public static final int tv_description = 2131493804;
  public static final int tv_diaodai = 2131493767;
  public static final int tv_diku = 2131493765;
  public static final int tv_ding_number = 2131493740;
  public static final int tv_discount = 2131493120;
  public static final int tv_discussion = 2131493165;
  public static final int tv_discussion_num = 2131493164;
  public static final int tv_down = 2131493518;
  public static final int tv_down_value = 2131493524;
  public static final int tv_e = 2131493175;
  public static final int tv_expiry_date = 2131493263;
  public static final int tv_f = 2131493176;
  public static final int tv_feed = 2131493586;
  public static final int tv_friend = 2131493271;
  public static final int tv_g = 2131493177;
  public static final int tv_geren = 2131493659;
  public static final int tv_gift_describe = 2131493781;
  public static final int tv_gift_title = 2131493780;
  public static final int tv_girl = 2131493593;
  public static final int tv_go = 2131493562;
  public static final int tv_gongn = 2131493420;
  public static final int tv_gongxini = 2131493262;
  public static final int tv_good_num = 2131493616;
  public static final int tv_goumai = 2131493018;
  public static final int tv_h = 2131493178;
  public static final int tv_height = 2131493498;
  public static final int tv_height_value = 2131493502;
  public static final int tv_hot = 2131493764;
  public static final int tv_hot_answer_num = 2131493787;
  public static final int tv_hot_comment = 2131493786;
  public static final int tv_hot_type = 2131493784;
  public static final int tv_intro = 2131493807;
  public static final int tv_invite = 2131493746;
  public static final int tv_islove = 2131493035;
  public static final int tv_item_brand = 2131493849;
  public static final int tv_jiage = 2131493636;
  public static final int tv_jiangli = 2131493354;
  public static final int tv_jianglishuoming = 2131493355;
  public static final int tv_jiazhi = 2131493795;
  public static final int tv_jl = 2131493551;
  public static final int tv_job = 2131493816;
  public static final int tv_jt = 2131493549;
  public static final int tv_kexuan = 2131492975;
  public static final int tv_kg = 2131493496;
  public static final int tv_l = 2131493190;
  public static final int tv_left = 2131493733;
  public static final int tv_left_djj = 2131493737;
  public static final int tv_length = 2131493976;
  public static final int tv_lianxi = 2131493376;
  public static final int tv_like_p = 2131493865;
  public static final int tv_like_user = 2131493863;
  public static final int tv_limit = 2131493130;
  public static final int tv_limit_money = 2131493267;
  public static final int tv_limit_type = 2131493268;
  public static final int tv_line = 2131493596;
  public static final int tv_liuc = 2131493019;
  public static final int tv_liulan = 2131493808;
  public static final int tv_login_wb = 2131493326;
  public static final int tv_login_wx = 2131493324;
  public static final int tv_logon = 2131493407;
  public static final int tv_look_details = 2131493782;
  public static final int tv_lovecount = 2131493878;
  public static final int tv_m = 2131493189;
  public static final int tv_ma = 2131493283;
  public static final int tv_money = 2131493260;
  public static final int tv_more = 2131493577;
  public static final int tv_moshi = 2131493941;
  public static final int tv_must_write = 2131493095;
  public static final int tv_must_write2 = 2131493102;
  public static final int tv_my_buy_num = 2131493755;
  public static final int tv_name = 2131493091;
  public static final int tv_name_birthday = 2131493818;
  public static final int tv_name_bottom = 2131493622;
  public static final int tv_name_brand = 2131493833;
  public static final int tv_name_city = 2131493820;
  public static final int tv_name_down = 2131493824;
  public static final int tv_name_empty = 2131493094;
  public static final int tv_name_height = 2131493826;
  public static final int tv_name_job = 2131493815;
  public static final int tv_name_size = 2131493831;
  public static final int tv_name_up = 2131493822;
  public static final int tv_name_user = 2131493859;
  public static final int tv_name_weight = 2131493828;
  public static final int tv_neiyi = 2131492988;
  public static final int tv_next = 2131493061;
  public static final int tv_no = 2131493871;
  public static final int tv_no_good_num = 2131493613;
  public static final int tv_notice = 2131493040;
  public static final int tv_nubmer_user = 2131493862;
  public static final int tv_nubra = 2131493770;
  public static final int tv_number = 2131493041;
  public static final int tv_o2_server = 2131493760;
  public static final int tv_ok_ms = 2131493993;
  public static final int tv_or = 2131493322;
  public static final int tv_order = 2131493989;
  public static final int tv_order_money = 2131493073;
  public static final int tv_order_number = 2131493374;
  public static final int tv_original_price = 2131492973;
  public static final int tv_other_buy_content = 2131493650;
  public static final int tv_other_cancel = 2131493654;
  public static final int tv_other_confirm = 2131493651;
  public static final int tv_overdue = 2131494037;
  public static final int tv_parcher = 2131493074;
  public static final int tv_pay = 2131493037;
  public static final int tv_pay_number = 2131493076;
  public static final int tv_pcost_price = 2131492972;
  public static final int tv_pdescription = 2131492994;
  public static final int tv_peraddress_info = 2131493089;
  public static final int tv_persion = 2131493123;
  public static final int tv_persion_meni = 2131493129;
  public static final int tv_persion_time = 2131493124;
  public static final int tv_pgv1 = 2131493439;
  public static final int tv_pgv2 = 2131493440;
  public static final int tv_phone = 2131493092;
  public static final int tv_pingjia = 2131494044;
  public static final int tv_pinp = 2131493419;
  public static final int tv_pinpm = 2131493939;
  public static final int tv_ppsize = 2131493944;
  public static final int tv_price = 2131493141;
  public static final int tv_ptitle = 2131492971;
  public static final int tv_py = 2131493999;
  public static final int tv_qingqu = 2131493769;
  public static final int tv_quanbu = 2131493244;
  public static final int tv_report = 2131493848;
  public static final int tv_result = 2131493135;
  public static final int tv_right = 2131493741;
  public static final int tv_rule = 2131493126;
  /**
   * tv_s is 2131493188, one above tv_xs (2131493187). With tv_m, tv_l and tv_xl, the lowercase
   * sizes climb to 2131493191, starting right after linear_data_bottom (2131493186).
   */
  public static final int tv_s = 2131493188;
  public static final int tv_say = 2131493156;
  public static final int tv_scramble_num = 2131493798;
  public static final int tv_select_btand = 2131493542;
  public static final int tv_send_code = 2131493199;
  public static final int tv_send_desc = 2131493990;
  public static final int tv_send_name = 2131493983;
  public static final int tv_send_price = 2131493984;
  public static final int tv_send_price_new = 2131493991;
  public static final int tv_sernumber = 2131493142;
  public static final int tv_setting = 2131493748;
  public static final int tv_shaonv = 2131493246;
  public static final int tv_share = 2131493605;
  public static final int tv_share_ku = 2131493031;
  public static final int tv_shopping_num = 2131493686;
  public static final int tv_shou_number = 2131493732;
  public static final int tv_shouhuoren = 2131493375;
  public static final int tv_show = 2131493445;
  public static final int tv_show_all = 2131493006;
  public static final int tv_show_mode = 2131493665;
  public static final int tv_show_no = 2131493869;
  public static final int tv_show_number = 2131493866;
  public static final int tv_shuom = 2131493020;
  public static final int tv_shuoming = 2131493193;
  public static final int tv_sina_share = 2131493286;
  public static final int tv_single = 2131493589;
  public static final int tv_size = 2131493083;
  public static final int tv_size_intro = 2131493000;
  public static final int tv_sjpricer = 2131493388;
  public static final int tv_sjzf = 2131493387;
  public static final int tv_skip = 2131493561;
  public static final int tv_sr = 2131493550;
  public static final int tv_standard = 2131493413;
  public static final int tv_start = 2131493356;
  public static final int tv_stature = 2131493352;
  public static final int tv_stus_item = 2131494014;
  public static final int tv_stutas = 2131493368;
  public static final int tv_sub = 2131492998;
  public static final int tv_submit = 2131493656;
  public static final int tv_success = 2131493657;
  public static final int tv_take = 2131493572;
  public static final int tv_text = 2131493573;
  public static final int tv_time = 2131493604;
  public static final int tv_time_top_line = 2131493800;
  public static final int tv_tishi = 2131493081;
  public static final int tv_tisi = 2131493371;
  public static final int tv_title = 2131493210;
  public static final int tv_title1 = 2131493841;
  public static final int tv_title2 = 2131493844;
  public static final int tv_title_name = 2131493996;
  public static final int tv_tj = 2131493266;
  public static final int tv_tuijian = 2131493057;
  public static final int tv_type = 2131493261;
  public static final int tv_type1 = 2131493842;
  public static final int tv_type2 = 2131493845;
  /**
   * tv_up (2131493507) opens a run: line2__step3 2131493508, iv_up 2131493509, scroll_up
   * 2131493510, up_scrollview_ll 2131493511, iv_line_up 2131493512, tv_up_value 2131493513. The
   * down ids repeat that shape from tv_down (2131493518) through line2__step4, iv_down,
   * scroll_down, down_scrollview_ll and iv_line_down to tv_down_value (2131493524).
   */
  public static final int tv_up = 2131493507;
  public static final int tv_up_value = 2131493513;
  public static final int tv_updata = 2131494051;
  public static final int tv_updata_pwd = 2131493341;
  public static final int tv_update_address = 2131493337;
  public static final int tv_update_avatar = 2131493331;
  public static final int tv_update_name = 2131493334;
  public static final int tv_update_password = 2131493340;
  public static final int tv_use = 2131494054;
  public static final int tv_userid = 2131493960;
  public static final int tv_version_number = 2131493153;
  public static final int tv_view_count = 2131493060;
  /**
   * tv_weight (2131493491) and tv_weight_value (2131493495) bracket scroll_weight,
   * weight_scrollview_ll and iv_line_height, so iv_line_height lies inside the weight run. The
   * height run instead uses iv_line (2131493501), between height_scrollview_ll (2131493500) and
   * tv_height_value (2131493502).
   */
  public static final int tv_weight = 2131493491;
  public static final int tv_weight_value = 2131493495;
  public static final int tv_who = 2131493600;
  public static final int tv_wk = 2131493552;
  public static final int tv_wx = 2131493998;
  public static final int tv_wxf_share = 2131493284;
  public static final int tv_wxq_share = 2131493285;
  public static final int tv_xdp = 2131493547;
  public static final int tv_xgdp = 2131493628;
  public static final int tv_xiaoji = 2131493449;
  public static final int tv_xij = 2131492991;
  public static final int tv_xijie = 2131492980;
  public static final int tv_xl = 2131493191;
  public static final int tv_xs = 2131493187;
  public static final int tv_yes = 2131493872;
  public static final int tv_yh_type = 2131493382;
  public static final int tv_yhje = 2131493386;
  public static final int tv_yhje1 = 2131493385;
  public static final int tv_yongyi = 2131493768;
  public static final int tv_your_bra = 2131493528;
  public static final int tv_your_bra_brand = 2131493539;
  public static final int tv_yuan = 2131493137;
  public static final int tv_yundong = 2131493766;
  public static final int tv_yy = 2131493409;
  public static final int tv_yyfs = 2131493381;
  public static final int tv_zfbqb = 2131493380;
  public static final int tv_zffs = 2131493379;
  public static final int tv_zhe = 2131493121;
  public static final int tv_zhixzg = 2131493250;
  public static final int tv_zongj = 2131493747;
  public static final int tv_zongjia = 2131494035;
  public static final int two_line = 2131493305;
  /**
   * The umeng_ ids fill 2131494019 to 2131494034: sixteen consecutive values for sixteen fields.
   * Value order differs from name order. umeng_common_icon_view is lowest and
   * umeng_update_id_ignore highest. umeng_common_notification (2131494023) lies above the
   * controller and both rich_notification ids.
   */
  public static final int umeng_common_icon_view = 2131494019;
  public static final int umeng_common_notification = 2131494023;
  public static final int umeng_common_notification_controller = 2131494020;
  public static final int umeng_common_progress_bar = 2131494026;
  public static final int umeng_common_progress_text = 2131494025;
  public static final int umeng_common_rich_notification_cancel = 2131494022;
  public static final int umeng_common_rich_notification_continue = 2131494021;
  public static final int umeng_common_title = 2131494024;
  public static final int umeng_update_content = 2131494030;
  public static final int umeng_update_frame = 2131494027;
  public static final int umeng_update_id_cancel = 2131494033;
  public static final int umeng_update_id_check = 2131494031;
  public static final int umeng_update_id_close = 2131494029;
  public static final int umeng_update_id_ignore = 2131494034;
  public static final int umeng_update_id_ok = 2131494032;
  public static final int umeng_update_wifi_indicator = 2131494028;
  public static final int underline = 2131492913;
  public static final int unread_msg_number = 2131493953;
  public static final int up = 2131492875;
  public static final int up_scrollview_ll = 2131493511;
  public static final int update_avatar = 2131493330;
  public static final int update_name = 2131493333;
  public static final int update_tv = 2131493319;
  public static final int useLogo = 2131492886;
  public static final int userinfo_gridview_collection = 2131493750;
  public static final int userinfo_gridview_day = 2131493630;
  public static final int userinfo_image = 2131493909;
  public static final int userinfo_item_orders = 2131494042;
  public static final int userinfo_left_djj = 2131493735;
  /**
   * userinfo_left_linear (2131493731) and userinfo_right_linear (2131493739) sit inside a run that
   * starts at rl_head (2131493725). The left side is followed by tv_shou_number 2131493732,
   * tv_left 2131493733 and clipline_left 2131493734. The right side is followed by tv_ding_number
   * 2131493740, tv_right 2131493741 and clipline_right 2131493742.
   */
  public static final int userinfo_left_linear = 2131493731;
  public static final int userinfo_listview = 2131493749;
  public static final int userinfo_listview_voucher = 2131493556;
  public static final int userinfo_name = 2131493730;
  public static final int userinfo_photo = 2131493274;
  public static final int userinfo_photo1 = 2131493602;
  public static final int userinfo_photo_bottom = 2131493621;
  public static final int userinfo_photo_user = 2131493858;
  public static final int userinfo_right_linear = 2131493739;
  public static final int userinfo_rl = 2131493273;
  public static final int userinfo_top_linear = 2131493728;
  /**
   * vPager (2131493230), viewPager (2131493311), view_pager (2131493279), viewpager (2131494055),
   * vp_bra (2131493065) and fragment_home_vp (2131493681) are six separate ids. viewPager and
   * viewpager differ only in letter case, yet sit 744 apart.
   */
  public static final int vPager = 2131493230;
  public static final int viewGroup = 2131494047;
  public static final int viewPager = 2131493311;
  public static final int view_line = 2131493860;
  public static final int view_pager = 2131493279;
  public static final int viewpager = 2131494055;
  public static final int vp_bra = 2131493065;
  /**
   * webview (2131492876) is in the low block beside up (2131492875) and listMode (2131492877).
   * mwebview (2131493282) sits right after iv_show (2131493281). The two are unrelated constants.
   */
  public static final int webview = 2131492876;
  public static final int weight_scrollview_ll = 2131493493;
  public static final int weixin = 2131493146;
  public static final int withText = 2131492896;
  public static final int wrap_content = 2131492911;
  public static final int xiala = 2131493578;
  /**
   * zhifu_info closes the list because z sorts last by name. Its value, 2131493378, falls between
   * linear_isno (2131493377) and tv_zffs (2131493379), so a field's place in the list says nothing
   * about its numeric neighbours.
   */
  public static final int zhifu_info = 2131493378;
}
