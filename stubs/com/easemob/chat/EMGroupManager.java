// Stand-in for EaseMob chat SDK 2.x: com.easemob.chat.EMGroupManager (chat service not rebuilt).
package com.easemob.chat;

/**
 * Chat groups are not part of the stand-in: an account belongs to no group, so there is nothing
 * to load.
 */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
