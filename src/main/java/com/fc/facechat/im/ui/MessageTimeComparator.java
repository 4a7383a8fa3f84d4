package com.fc.facechat.im.ui;

import com.fc.facechat.im.entity.IMChatEntity;

/**
 * Orders chat entries by ascending time. Equal times compare as 0.
 */
class MessageTimeComparator implements java.util.Comparator {
    final IMActivity activity;

    MessageTimeComparator(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        IMChatEntity entity1 = (IMChatEntity) o1;
        IMChatEntity entity2 = (IMChatEntity) o2;

        return compareByTime(entity1, entity2);
    }

    public int compareByTime(IMChatEntity entity1, IMChatEntity entity2) {
        // Compares rather than subtracts, so the result never depends on the size of the gap.
        return entity1.getTime() < entity2.getTime() ? -1 : (entity1.getTime() > entity2.getTime() ? 1 : 0);
    }
}
