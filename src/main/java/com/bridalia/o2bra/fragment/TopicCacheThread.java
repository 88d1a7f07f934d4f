package com.bridalia.o2bra.fragment;

import com.bridalia.common.util.FileUtil;

import java.io.IOException;

/**
 * Started by RefreshTopicsCallback after a non-empty page has been shown: writes the topic list to
 * the cache file that loadCachedTopics reads ("topic.txt").
 */
class TopicCacheThread extends Thread {

    TopicCacheThread(RefreshTopicsCallback refreshtopicscallback) {
        callback = refreshtopicscallback;
    }

    @Override
    public void run() {
        try {
            FileUtil.writeGetInfo(callback.fragment.topics, "topic.txt");
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    final RefreshTopicsCallback callback;
}
