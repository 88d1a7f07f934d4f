package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 关注结果: the follow status after the request, as a number in text.
 */
public class FollowResultBean implements Serializable {
    public String follow_status;
}
