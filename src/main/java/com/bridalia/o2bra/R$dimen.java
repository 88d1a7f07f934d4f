/*
 * Names the app's dimension resources by their numeric identifiers; like the color table, it holds
 * only static final int constants that share an upper half, here 0x7f06. An identifier is resolved
 * through Resources, which converts the stored value and unit into pixels for the current display.
 * getDimension returns a float, getDimensionPixelOffset truncates it to an int, and
 * getDimensionPixelSize rounds it and keeps any nonzero size at one pixel or more. For example,
 * 16dp on a display with density 2.0 resolves to 32 pixels from all three.
 */
package com.bridalia.o2bra;

/**
 * The class is final and holds only constants, so it is never instantiated or subclassed. Names
 * are in alphabetical order but entry indices are not, as the first two lines show with 0x0081
 * followed by 0x0076.
 */
public final class R$dimen {
    /**
     * This abc_ entry and the others resolve exactly like the app's own entries, and the
     * identifier alone does not say which unit the resource was written in.
     */
    public static final int abc_action_bar_content_inset_material=0x7f060081;
    public static final int abc_action_bar_default_height_material=0x7f060076;
    public static final int abc_action_bar_default_padding_material=0x7f060077;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f060085;
    public static final int abc_action_bar_navigation_padding_start_material=0x7f060082;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f060083;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f060086;
    public static final int abc_action_bar_progress_bar_size=0x7f060078;
    public static final int abc_action_bar_stacked_max_height=0x7f060087;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f060088;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f060089;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f06008a;
    public static final int abc_action_button_min_height_material=0x7f06008b;
    public static final int abc_action_button_min_width_material=0x7f06008c;
    public static final int abc_action_button_min_width_overflow_material=0x7f06008d;
    public static final int abc_alert_dialog_button_bar_height=0x7f060013;
    public static final int abc_button_inset_horizontal_material=0x7f06008e;
    public static final int abc_button_inset_vertical_material=0x7f06008f;
    public static final int abc_button_padding_horizontal_material=0x7f060090;
    public static final int abc_button_padding_vertical_material=0x7f060091;
    public static final int abc_config_prefDialogWidth=0x7f06007b;
    public static final int abc_control_corner_material=0x7f060092;
    public static final int abc_control_inset_material=0x7f060093;
    public static final int abc_control_padding_material=0x7f060094;
    public static final int abc_dialog_list_padding_vertical_material=0x7f060095;
    public static final int abc_dialog_min_width_major=0x7f060096;
    public static final int abc_dialog_min_width_minor=0x7f060097;
    public static final int abc_dialog_padding_material=0x7f060098;
    public static final int abc_dialog_padding_top_material=0x7f060099;
    public static final int abc_disabled_alpha_material_dark=0x7f06009a;
    public static final int abc_disabled_alpha_material_light=0x7f06009b;
    public static final int abc_dropdownitem_icon_width=0x7f06009c;
    public static final int abc_dropdownitem_text_padding_left=0x7f06009d;
    public static final int abc_dropdownitem_text_padding_right=0x7f06009e;
    public static final int abc_edit_text_inset_bottom_material=0x7f06009f;
    public static final int abc_edit_text_inset_horizontal_material=0x7f0600a0;
    public static final int abc_edit_text_inset_top_material=0x7f0600a1;
    public static final int abc_floating_window_z=0x7f0600a2;
    public static final int abc_list_item_padding_horizontal_material=0x7f0600a3;
    public static final int abc_panel_menu_list_width=0x7f0600a4;
    public static final int abc_search_view_preferred_width=0x7f0600a5;
    public static final int abc_search_view_text_min_width=0x7f06007c;
    public static final int abc_switch_padding=0x7f060084;
    /**
     * Text-size identifiers resolve through getDimension to pixels, already scaled by the user's
     * font scale when the resource is in sp. Pass that result to
     * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size), because the one-argument setTextSize
     * reads its value as sp and would scale it again. For example, 14sp at a scaled density of 3
     * gives 42 pixels, and setTextSize(42) would then draw 126 pixels.
     */
    public static final int abc_text_size_body_1_material=0x7f0600a6;
    public static final int abc_text_size_body_2_material=0x7f0600a7;
    public static final int abc_text_size_button_material=0x7f0600a8;
    public static final int abc_text_size_caption_material=0x7f0600a9;
    public static final int abc_text_size_display_1_material=0x7f0600aa;
    public static final int abc_text_size_display_2_material=0x7f0600ab;
    public static final int abc_text_size_display_3_material=0x7f0600ac;
    public static final int abc_text_size_display_4_material=0x7f0600ad;
    public static final int abc_text_size_headline_material=0x7f0600ae;
    public static final int abc_text_size_large_material=0x7f0600af;
    public static final int abc_text_size_medium_material=0x7f0600b0;
    public static final int abc_text_size_menu_material=0x7f0600b1;
    public static final int abc_text_size_small_material=0x7f0600b2;
    public static final int abc_text_size_subhead_material=0x7f0600b3;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f060079;
    public static final int abc_text_size_title_material=0x7f0600b4;
    public static final int abc_text_size_title_material_toolbar=0x7f06007a;
    public static final int aboutfonts=0x7f060014;
    /**
     * This is entry index 0 of this type. The identifier 0x7f060000 is still nonzero, which leaves
     * 0 free to mean that no dimension is set.
     */
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    public static final int addsoma=0x7f060015;
    public static final int bar_size=0x7f060016;
    public static final int barinfo_padding=0x7f060017;
    public static final int blog_detail_grid_item_original_price_text_size=0x7f0600b5;
    public static final int bra_info_tag_img=0x7f060018;
    public static final int bra_ma=0x7f060019;
    public static final int bra_size=0x7f06001a;
    public static final int brand=0x7f06001b;
    public static final int brand_d=0x7f06001c;
    public static final int brand_detail_original_price_text_size=0x7f0600b6;
    public static final int brand_select_height=0x7f06001d;
    public static final int brand_select_width=0x7f06001e;
    public static final int brand_story_height=0x7f06001f;
    public static final int brand_story_width=0x7f060020;
    public static final int brandtwo=0x7f060021;
    public static final int buyer_pick_list_item_original_price_text_size=0x7f0600b7;
    public static final int buywho_all=0x7f060022;
    public static final int buywho_between_margin=0x7f060023;
    public static final int buywho_height=0x7f060024;
    public static final int buywho_photo=0x7f060025;
    public static final int buywho_text=0x7f060026;
    public static final int buywho_width=0x7f060027;
    /**
     * Left, right and vertical paddings are separate identifiers, each resolved on its own. For a
     * fractional result the getters differ: 10.6 pixels gives 10 from getDimensionPixelOffset and
     * 11 from getDimensionPixelSize.
     */
    public static final int call_button_padding_left=0x7f060002;
    public static final int call_button_padding_right=0x7f060003;
    public static final int call_button_padding_vertical=0x7f060004;
    public static final int card_pic=0x7f060028;
    public static final int card_tophigh=0x7f060029;
    public static final int collect=0x7f06002a;
    public static final int collection_pager_item_original_price_text_size=0x7f0600b8;
    public static final int coupon_black_bg_height=0x7f06002b;
    public static final int coupon_black_bg_width=0x7f06002c;
    public static final int coupon_text=0x7f06002d;
    public static final int create=0x7f06002e;
    /**
     * Small sizes show where the three getters part. A 0.5dp stroke at density 1.0 is 0.5 from
     * getDimension, 1 from getDimensionPixelSize, which keeps nonzero sizes at one pixel or more,
     * and 0 from getDimensionPixelOffset, which truncates. Pick the getter that matches how the
     * width is drawn.
     */
    public static final int default_circle_indicator_radius=0x7f0600b9;
    public static final int default_circle_indicator_stroke_width=0x7f0600ba;
    public static final int default_line_indicator_gap_width=0x7f0600bb;
    public static final int default_line_indicator_line_width=0x7f0600bc;
    public static final int default_line_indicator_stroke_width=0x7f0600bd;
    public static final int default_title_indicator_clip_padding=0x7f0600be;
    public static final int default_title_indicator_footer_indicator_height=0x7f0600bf;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0600c0;
    public static final int default_title_indicator_footer_line_height=0x7f0600c1;
    public static final int default_title_indicator_footer_padding=0x7f0600c2;
    public static final int default_title_indicator_text_size=0x7f0600c3;
    public static final int default_title_indicator_title_padding=0x7f0600c4;
    public static final int default_title_indicator_top_padding=0x7f0600c5;
    /**
     * The four dialog_fixed_ identifiers sit at 0x007d to 0x0080, between abc_ entries numbered
     * 0x007c and 0x0081, so neighbours by name and neighbours by number are different sets.
     */
    public static final int dialog_fixed_height_major=0x7f06007d;
    public static final int dialog_fixed_height_minor=0x7f06007e;
    public static final int dialog_fixed_width_major=0x7f06007f;
    public static final int dialog_fixed_width_minor=0x7f060080;
    public static final int disabled_alpha_material_dark=0x7f0600c6;
    public static final int disabled_alpha_material_light=0x7f0600c7;
    public static final int discountfonts=0x7f06002f;
    public static final int field_margin_right=0x7f060005;
    public static final int field_textsize=0x7f060006;
    /**
     * Identifiers from 0x00b5 up, such as this one and the _original_price_text_size entries, form
     * a high block apart from the low block that starts at 0x0000. Neither position says anything
     * about the dimension's value.
     */
    public static final int fragment_home_height=0x7f0600c8;
    public static final int gao=0x7f060030;
    public static final int girl_banner=0x7f060031;
    public static final int girl_detail_grid_item_original_price_text_size=0x7f0600c9;
    public static final int girl_img=0x7f060032;
    public static final int header_footer_left_right_padding=0x7f060033;
    public static final int header_footer_top_bottom_padding=0x7f060034;
    public static final int headsize=0x7f060035;
    public static final int height_row_weixin=0x7f060007;
    public static final int height_top_bar=0x7f060008;
    public static final int home_side_img=0x7f0600ca;
    public static final int image_bosom=0x7f060009;
    /**
     * Add or compare resolved pixel values, never identifiers. Summing 0x7f06000a and 0x7f06000b
     * yields no meaningful number, while the resolved size and spacing can be added directly.
     */
    public static final int image_thumbnail_size=0x7f06000a;
    public static final int image_thumbnail_spacing=0x7f06000b;
    public static final int imghight=0x7f060036;
    public static final int imgset=0x7f060037;
    public static final int imgset_dayinfo=0x7f060038;
    public static final int imgwidth=0x7f060039;
    public static final int imgwidthww=0x7f06003a;
    public static final int indicator_corner_radius=0x7f06003b;
    public static final int indicator_internal_padding=0x7f06003c;
    public static final int indicator_right_padding=0x7f06003d;
    public static final int introduce_padding=0x7f06003e;
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0600cb;
    public static final int itemmargin=0x7f06003f;
    public static final int kuan=0x7f060040;
    public static final int kuanshang=0x7f060041;
    public static final int liuyan=0x7f060042;
    public static final int look_book_grid_item_original_price_text_size=0x7f0600cc;
    public static final int look_book_grid_item_price_text_size=0x7f0600cd;
    public static final int lookbook=0x7f060043;
    public static final int lookbookfonts=0x7f060044;
    public static final int main_blog_item=0x7f060045;
    public static final int main_blog_item2=0x7f060046;
    public static final int main_blog_item_banner=0x7f060047;
    public static final int main_blog_item_day=0x7f060048;
    public static final int main_blog_item_dayd=0x7f060049;
    public static final int main_blog_item_daydd=0x7f06004a;
    public static final int main_blog_item_main=0x7f06004b;
    public static final int main_blog_item_maind=0x7f06004c;
    public static final int main_blog_item_mainm=0x7f06004d;
    public static final int main_collection_banner=0x7f06004e;
    public static final int main_collection_item=0x7f06004f;
    public static final int main_d=0x7f060050;
    public static final int main_f=0x7f060051;
    public static final int main_ff=0x7f060052;
    public static final int main_info=0x7f060053;
    public static final int main_infoss=0x7f060054;
    public static final int margin_chat_activity=0x7f06000c;
    public static final int money=0x7f060055;
    public static final int more_iv=0x7f060056;
    /**
     * Large-icon width and height are separate entries resolved independently. Each comes back in
     * pixels for the current density, so 64dp on a density 3.0 display resolves to 192 pixels.
     */
    public static final int notification_large_icon_height=0x7f0600ce;
    public static final int notification_large_icon_width=0x7f0600cf;
    public static final int notification_subtext_size=0x7f0600d0;
    public static final int order_height=0x7f060057;
    /**
     * A resolved value follows the configuration at lookup time. After a density or font-scale
     * change, a pixel value cached from an earlier lookup must be resolved again from this
     * identifier.
     */
    public static final int padding_search_bar=0x7f06000d;
    public static final int pagerwidth=0x7f060058;
    public static final int pic_hight=0x7f060059;
    public static final int pic_margin=0x7f06005a;
    public static final int pic_width=0x7f06005b;
    public static final int poptitle=0x7f06005c;
    public static final int product_info_cost_price_text_size=0x7f0600d1;
    public static final int product_info_original_price_text_size=0x7f0600d2;
    public static final int pull=0x7f06005d;
    public static final int regist=0x7f06005e;
    public static final int ridoy=0x7f06005f;
    public static final int scramble_bottom=0x7f060060;
    public static final int scramble_img_height=0x7f060061;
    public static final int scramble_img_width=0x7f060062;
    public static final int seek_gao=0x7f060063;
    public static final int seek_gaos=0x7f060064;
    public static final int seek_kuang=0x7f060065;
    public static final int seek_kuangs=0x7f060066;
    public static final int sidebar_text_size=0x7f06000e;
    public static final int size_avatar=0x7f06000f;
    public static final int stature_height_img=0x7f060010;
    public static final int stature_up_img=0x7f060011;
    public static final int stature_weight_img=0x7f060012;
    public static final int swipeoffsetleft=0x7f060067;
    public static final int textfontmain=0x7f060068;
    public static final int textfontme=0x7f060069;
    public static final int textfonts=0x7f06006a;
    public static final int textfonts2=0x7f06006b;
    public static final int textfontstitle=0x7f06006c;
    public static final int textfontvoucher=0x7f06006d;
    public static final int title2fonts=0x7f06006e;
    public static final int titlefonts=0x7f06006f;
    public static final int topfonts=0x7f060070;
    public static final int tophigh=0x7f060071;
    public static final int tophigh_db=0x7f060072;
    public static final int tou=0x7f060073;
    /**
     * The fb-prefixed entries run consecutively from 0x00d3 to 0x00d9, yet that run can shift
     * whenever a dimension resource is added, so code must name each entry rather than step
     * through the range.
     */
    public static final int umeng_fb_item_content_size=0x7f0600d3;
    public static final int umeng_fb_item_height=0x7f0600d4;
    public static final int umeng_fb_item_line_height=0x7f0600d5;
    public static final int umeng_fb_item_time_size=0x7f0600d6;
    public static final int umeng_fb_normal_size=0x7f0600d7;
    public static final int umeng_fb_record_btn_text_size=0x7f0600d8;
    public static final int umeng_fb_spinner_padding_left=0x7f0600d9;
    /**
     * This entry holds the largest index in the class, 0x00da (218), though the two entries after
     * it by name have the lower indices 0x0074 and 0x0075.
     */
    public static final int underwear_experience_img_height=0x7f0600da;
    public static final int weightvalue=0x7f060074;
    public static final int wheel=0x7f060075;
}
