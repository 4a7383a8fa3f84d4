// Replacement: Tencent IM groups, in process: generated ids, members (creator first, then joiners).
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    final Map<String, List<String>> groups = new HashMap<>();
    private int lastId;

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Ignores type, name and members, so only the creator joins; the Tencent IM SDK adds the
     * listed members.
     */
    public void createGroup(String type, List<String> members, String name, TIMValueCallBack<String> cb) {
        TIMManager im = TIMManager.getInstance();
        String me = im.getLoginUser();
        String id;
        synchronized (im) {
            id = me == null ? null : "@TGS#" + ++lastId;
            if (me != null) {
                groups.put(id, new ArrayList<>(Collections.singletonList(me)));
            }
        }
        im.reply(cb, me == null ? 6014 : 0, id);
    }

    /**
     * Joins at once and ignores reason; in the Tencent IM SDK the group's join setting may require
     * approval.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        String me = im.getLoginUser();
        int code;
        synchronized (im) {
            List<String> g = groups.get(groupId);
            code = g == null ? 10010 : me == null ? 6014 : 0;
            if (code == 0 && !g.contains(me)) {
                g.add(me);
            }
        }
        im.reply(cb, code);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            List<String> g = groups.get(groupId);
            int i = g == null ? -1 : g.indexOf(im.getLoginUser());
            code = g == null ? 10010 : i < 0 ? 10007 : i == 0 ? 10009 : 0;
            if (code == 0) {
                g.remove(i);
            }
        }
        im.reply(cb, code);
    }

    /** Only the creator may dismiss the group. */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            List<String> g = groups.get(groupId);
            code = g == null ? 10010 : g.indexOf(im.getLoginUser()) != 0 ? 10007 : 0;
            if (code == 0) {
                groups.remove(groupId);
            }
        }
        im.reply(cb, code);
    }
}
