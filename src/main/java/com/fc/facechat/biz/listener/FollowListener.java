package com.fc.facechat.biz.listener;

/**
 * Result of a follow or unfollow request sent by ConversationFollowManager.
 */
public abstract class FollowListener {

    /**
     * The request succeeded; followed is the new state.
     */
    public abstract void onFollowResult(boolean followed);

    /**
     * The request failed; follow is the state that was asked for.
     */
    public abstract void onFollowFailed(boolean follow);
}
