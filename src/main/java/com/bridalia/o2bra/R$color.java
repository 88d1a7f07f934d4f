/*
 * Gives each color resource of the app a name that code can use in place of its numeric
 * identifier; the class holds only static final int constants, with no methods and no state. Code
 * passes one of these identifiers to a lookup such as Resources.getColor or
 * Resources.getColorStateList, which returns the actual color from the packaged resources for the
 * current configuration. Every constant here has 0x7f0b in its upper 16 bits, so entries differ
 * only in their low 16 bits.
 */
package com.bridalia.o2bra;

/**
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it; if a value here changes, classes compiled against the old value keep the old
 * number until they are rebuilt. A value that no longer matches the packaged resource table makes
 * the lookup return some other resource or throw Resources.NotFoundException.
 */
public final class R$color {
    /**
     * Identifiers follow the Android layout of a package byte, a type byte and a 16-bit entry
     * index: 0x7f0b00b2 splits into 0x7f, 0x0b and 0x00b2, which is entry 178. The entry index is
     * what separates one color from another in this class.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0b00b2;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0b00b3;
    /**
     * Entry index 0 is valid because the full identifier is still 0x7f0b0000, not 0. The value 0
     * itself means no resource in Android, so a field left at its default can be told apart from
     * every constant in this class.
     */
    public static final int abc_input_method_navigation_guard=0x7f0b0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0b00b4;
    public static final int abc_primary_text_disable_only_material_light=0x7f0b00b5;
    public static final int abc_primary_text_material_dark=0x7f0b00b6;
    public static final int abc_primary_text_material_light=0x7f0b00b7;
    /**
     * Sharing a name prefix does not put identifiers next to each other: this one is 0x00b8, while
     * the _normal, _pressed and _selected entries below are 0x0001 to 0x0003. Always pick an
     * identifier by its name, never by an offset from a neighbour.
     */
    public static final int abc_search_url_text=0x7f0b00b8;
    public static final int abc_search_url_text_normal=0x7f0b0001;
    public static final int abc_search_url_text_pressed=0x7f0b0002;
    public static final int abc_search_url_text_selected=0x7f0b0003;
    public static final int abc_secondary_text_material_dark=0x7f0b00b9;
    public static final int abc_secondary_text_material_light=0x7f0b00ba;
    /**
     * These three happen to be consecutive, 0x0004 to 0x0006, but adding or removing a color
     * resource can renumber the entries, so code must not compute about_color2 as about_color1 +
     * 1.
     */
    public static final int about_color1=0x7f0b0004;
    public static final int about_color2=0x7f0b0005;
    public static final int about_color3=0x7f0b0006;
    /**
     * The _dark and _light variants are two separate identifiers, and nothing in an identifier
     * picks one by theme, so the caller decides which one to pass.
     */
    public static final int accent_material_dark=0x7f0b0007;
    public static final int accent_material_light=0x7f0b0008;
    public static final int answer=0x7f0b0009;
    public static final int background_floating_material_dark=0x7f0b000a;
    public static final int background_floating_material_light=0x7f0b000b;
    public static final int background_material_dark=0x7f0b000c;
    public static final int background_material_light=0x7f0b000d;
    public static final int baclk=0x7f0b000e;
    public static final int bg=0x7f0b000f;
    public static final int bg_bg=0x7f0b0010;
    public static final int bg_pop=0x7f0b0011;
    public static final int black_deep=0x7f0b0012;
    public static final int blog_price=0x7f0b0013;
    public static final int blue=0x7f0b0014;
    public static final int bottom_bar_normal_bg=0x7f0b0015;
    public static final int bottom_text_color_normal=0x7f0b0016;
    public static final int bra_info_line=0x7f0b0017;
    public static final int bright_foreground_disabled_material_dark=0x7f0b0018;
    public static final int bright_foreground_disabled_material_light=0x7f0b0019;
    public static final int bright_foreground_inverse_material_dark=0x7f0b001a;
    public static final int bright_foreground_inverse_material_light=0x7f0b001b;
    public static final int bright_foreground_material_dark=0x7f0b001c;
    public static final int bright_foreground_material_light=0x7f0b001d;
    /**
     * Normal and pressed colors come as pairs of separate identifiers. Drawing the pressed look
     * means resolving the pressed identifier, since the normal one carries no state.
     */
    public static final int btn_blue_normal=0x7f0b001e;
    public static final int btn_blue_pressed=0x7f0b001f;
    public static final int btn_gray_normal=0x7f0b0020;
    public static final int btn_gray_pressed=0x7f0b0021;
    public static final int btn_gray_pressed_status=0x7f0b0022;
    public static final int btn_green_noraml=0x7f0b0023;
    public static final int btn_green_pressed=0x7f0b0024;
    public static final int btn_login_normal=0x7f0b0025;
    public static final int btn_login_pressed=0x7f0b0026;
    public static final int btn_logout_normal=0x7f0b0027;
    public static final int btn_logout_pressed=0x7f0b0028;
    public static final int btn_pressed_green_solid=0x7f0b0029;
    public static final int btn_register_normal=0x7f0b002a;
    public static final int btn_register_pressed=0x7f0b002b;
    public static final int btn_white_normal=0x7f0b002c;
    public static final int btn_white_pressed=0x7f0b002d;
    public static final int button_material_dark=0x7f0b002e;
    public static final int button_material_light=0x7f0b002f;
    public static final int camerablack=0x7f0b0030;
    public static final int clipline=0x7f0b0031;
    public static final int clipline2=0x7f0b0032;
    /**
     * Comparing two identifiers with == only says whether they name the same resource entry. Two
     * different color_text_ identifiers can still resolve to equal colors, so resolve both before
     * comparing the colors themselves.
     */
    public static final int color_text_all_product_grid_item_original_price=0x7f0b0033;
    public static final int color_text_blog_detail_grid_item_original_price=0x7f0b0034;
    public static final int color_text_brand_item_original_price=0x7f0b0035;
    public static final int color_text_brand_item_title=0x7f0b0036;
    public static final int color_text_buyer_pick_list_item_original_price=0x7f0b0037;
    public static final int color_text_collection_pager_item_original_price=0x7f0b0038;
    public static final int color_text_collection_pager_item_price=0x7f0b0039;
    public static final int color_text_feed_product_channel_original_price=0x7f0b003a;
    public static final int color_text_feed_product_channel_price=0x7f0b003b;
    public static final int color_text_feed_product_channel_title=0x7f0b003c;
    public static final int color_text_girl_detail_grid_item_original_price=0x7f0b003d;
    public static final int color_text_look_book_grid_item_original_price=0x7f0b003e;
    public static final int color_text_look_book_grid_item_price=0x7f0b003f;
    public static final int color_text_original_price=0x7f0b0040;
    public static final int color_text_size_choice_size_item=0x7f0b0041;
    public static final int color_text_size_choice_title=0x7f0b0042;
    public static final int color_text_week_hottest_product_item_original_price=0x7f0b0043;
    public static final int comment_text=0x7f0b0044;
    public static final int common_bg=0x7f0b0045;
    public static final int common_bottom_bar_normal_bg=0x7f0b0046;
    public static final int common_bottom_bar_selected_bg=0x7f0b0047;
    public static final int common_botton_bar_blue=0x7f0b0048;
    public static final int common_top_bar_blue=0x7f0b0049;
    public static final int coupon_text=0x7f0b004a;
    public static final int cutting_line=0x7f0b004b;
    public static final int darkwhite=0x7f0b004c;
    public static final int default_circle_indicator_fill_color=0x7f0b004d;
    public static final int default_circle_indicator_page_color=0x7f0b004e;
    public static final int default_circle_indicator_stroke_color=0x7f0b004f;
    public static final int default_line_indicator_selected_color=0x7f0b0050;
    public static final int default_line_indicator_unselected_color=0x7f0b0051;
    public static final int default_title_indicator_footer_color=0x7f0b0052;
    public static final int default_title_indicator_selected_color=0x7f0b0053;
    public static final int default_title_indicator_text_color=0x7f0b0054;
    public static final int default_underline_indicator_selected_color=0x7f0b0055;
    public static final int dim_foreground_disabled_material_dark=0x7f0b0056;
    public static final int dim_foreground_disabled_material_light=0x7f0b0057;
    public static final int dim_foreground_material_dark=0x7f0b0058;
    public static final int dim_foreground_material_light=0x7f0b0059;
    public static final int divider_list=0x7f0b005a;
    public static final int edittext=0x7f0b005b;
    public static final int error_item_color=0x7f0b005c;
    public static final int fragment_home_title=0x7f0b005d;
    public static final int girl_intro_line=0x7f0b005e;
    public static final int gray_normal=0x7f0b005f;
    public static final int gray_pressed=0x7f0b0060;
    public static final int grid_state_focused=0x7f0b0061;
    public static final int grid_state_pressed=0x7f0b0062;
    public static final int highlighted_text_material_dark=0x7f0b0063;
    public static final int highlighted_text_material_light=0x7f0b0064;
    public static final int hint_foreground_material_dark=0x7f0b0065;
    public static final int hint_foreground_material_light=0x7f0b0066;
    public static final int icongreen=0x7f0b0067;
    public static final int img_border=0x7f0b0068;
    public static final int infotext=0x7f0b0069;
    public static final int link_text_material_dark=0x7f0b006a;
    public static final int link_text_material_light=0x7f0b006b;
    public static final int littlegray=0x7f0b006c;
    public static final int littleicongreen=0x7f0b006d;
    public static final int littlergray=0x7f0b006e;
    public static final int main_bg=0x7f0b006f;
    public static final int main_bg_tab=0x7f0b0070;
    public static final int main_bg_tab_right=0x7f0b0071;
    public static final int main_clipline=0x7f0b0072;
    public static final int main_title=0x7f0b0073;
    /**
     * The number in names such as material_blue_grey_800 is part of the name only; it has no
     * relation to the identifier value 0x7f0b0074 or to the color that identifier resolves to.
     */
    public static final int material_blue_grey_800=0x7f0b0074;
    public static final int material_blue_grey_900=0x7f0b0075;
    public static final int material_blue_grey_950=0x7f0b0076;
    public static final int material_deep_teal_200=0x7f0b0077;
    public static final int material_deep_teal_500=0x7f0b0078;
    public static final int ment_text=0x7f0b0079;
    public static final int orange=0x7f0b007a;
    public static final int orderbg=0x7f0b007b;
    public static final int ordertitle=0x7f0b007c;
    public static final int poptitle=0x7f0b007d;
    public static final int primary_dark_material_dark=0x7f0b007e;
    public static final int primary_dark_material_light=0x7f0b007f;
    public static final int primary_material_dark=0x7f0b0080;
    public static final int primary_material_light=0x7f0b0081;
    public static final int primary_text_default_material_dark=0x7f0b0082;
    public static final int primary_text_default_material_light=0x7f0b0083;
    public static final int primary_text_disabled_material_dark=0x7f0b0084;
    public static final int primary_text_disabled_material_light=0x7f0b0085;
    public static final int qitabg=0x7f0b0086;
    public static final int redtishi=0x7f0b0087;
    public static final int ripple_material_dark=0x7f0b0088;
    public static final int ripple_material_light=0x7f0b0089;
    public static final int rl_good=0x7f0b008a;
    public static final int rl_notice_read=0x7f0b008b;
    public static final int rl_notice_unread=0x7f0b008c;
    public static final int secondary_text_default_material_dark=0x7f0b008d;
    public static final int secondary_text_default_material_light=0x7f0b008e;
    public static final int secondary_text_disabled_material_dark=0x7f0b008f;
    public static final int secondary_text_disabled_material_light=0x7f0b0090;
    public static final int shopping_headview=0x7f0b0091;
    public static final int shopping_headview_clicn=0x7f0b0092;
    public static final int start_setting=0x7f0b0093;
    public static final int switch_thumb_disabled_material_dark=0x7f0b0094;
    public static final int switch_thumb_disabled_material_light=0x7f0b0095;
    /**
     * Like the entries at the top of the class, switch_thumb_material_dark and
     * switch_thumb_material_light sit in the high block at 0x00bb and 0x00bc. The disabled and
     * normal switch_thumb entries are at 0x0094 to 0x0097.
     */
    public static final int switch_thumb_material_dark=0x7f0b00bb;
    public static final int switch_thumb_material_light=0x7f0b00bc;
    public static final int switch_thumb_normal_material_dark=0x7f0b0096;
    public static final int switch_thumb_normal_material_light=0x7f0b0097;
    public static final int tab_selectro=0x7f0b0098;
    public static final int tb_munion_item_force=0x7f0b0099;
    public static final int text=0x7f0b009a;
    public static final int text_b=0x7f0b009b;
    public static final int text_selected_color=0x7f0b009c;
    public static final int title=0x7f0b009d;
    public static final int title2=0x7f0b009e;
    public static final int toolbar_default=0x7f0b009f;
    public static final int top_bar_normal_bg=0x7f0b00a0;
    public static final int top_line=0x7f0b00a1;
    public static final int topbar=0x7f0b00a2;
    public static final int umeng_fb_audo_dialog_bg=0x7f0b00a3;
    public static final int umeng_fb_background=0x7f0b00a4;
    public static final int umeng_fb_gray=0x7f0b00a5;
    public static final int umeng_fb_lightblue=0x7f0b00a6;
    public static final int umeng_fb_line=0x7f0b00a7;
    public static final int umeng_fb_secondary_text_light=0x7f0b00a8;
    public static final int umeng_fb_tab_bg_pressed=0x7f0b00a9;
    public static final int umeng_fb_white=0x7f0b00aa;
    public static final int voip_interface_text_color=0x7f0b00ab;
    public static final int wheelview_center=0x7f0b00ac;
    public static final int wheelview_slid=0x7f0b00ad;
    /**
     * The identifier is not the color. Passing 0x7f0b00ae straight to a method that takes an ARGB
     * int, such as View.setBackgroundColor, draws that number read as ARGB rather than the
     * resolved resource color, so resolve the identifier first.
     */
    public static final int white=0x7f0b00ae;
    public static final int white_bg=0x7f0b00af;
    public static final int white_bg_gril=0x7f0b00b0;
    /**
     * This entry is last by name but not by index: the largest entry index in this class is
     * 0x00bc, which is 188, held by switch_thumb_material_light.
     */
    public static final int your_bra=0x7f0b00b1;
}
