/*
 * Integer type codes that NewsLikeYouView switches on to choose a notice's text and avatar source.
 */
package com.bridalia.o2bra.ui.widget.news;

public class NewsMeType {
    public static final int TYPE_ME_FOLLW_YOU = 20;
    public static final int TYPE_ME_FOLLW_TO = 21;
    public static final int TYPE_ME_FOLLW_LIKE = 22;
    public static final int TYPE_ME_FOLLW_LOVE = 23;
    public static final int TYPE_DA_HE = 24;
    public static final int TYPE_ME_HE = 25;

}
