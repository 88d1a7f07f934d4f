/*
 * Names the app's integer resources by identifier, all sharing 0x7f0a in the upper half;
 * Resources.getInteger turns an identifier into the stored int.
 */
package com.bridalia.o2bra;

public final class R$integer {
    public static final int abc_config_activityDefaultDur=0x7f0a0001;
    public static final int abc_config_activityShortDur=0x7f0a0002;
    /**
     * This entry is listed third by name but holds entry index 0.
     */
    public static final int abc_max_action_buttons=0x7f0a0000;
    public static final int cancel_button_image_alpha=0x7f0a0003;
    public static final int default_circle_indicator_orientation=0x7f0a0004;
    public static final int default_title_indicator_footer_indicator_style=0x7f0a0005;
    public static final int default_title_indicator_line_position=0x7f0a0006;
    public static final int default_underline_indicator_fade_delay=0x7f0a0007;
    public static final int default_underline_indicator_fade_length=0x7f0a0008;
    public static final int status_bar_notification_info_maxnum=0x7f0a0009;
}
