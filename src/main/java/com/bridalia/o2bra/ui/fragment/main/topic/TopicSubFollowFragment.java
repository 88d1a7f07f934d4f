package com.bridalia.o2bra.ui.fragment.main.topic;

/**
 * 关注
 */
public class TopicSubFollowFragment extends FollowedUserTopicParticipateFragment {
}
