package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Level progress reply. UserLevelActivity measures the bar from next_level_info's experience (the
 * base) up to current_level_info's (the target), so the server fills them that way round.
 */
public class NextLevelEntity extends BaseEntity {
    private LevelInfo current_level_info;
    private LevelInfo next_level_info;
    private long current_experience;

    public static class LevelInfo {
        private int grade;
        private long experience;

        public int getGrade() {
            return grade;
        }

        public long getExperience() {
            return experience;
        }
    }

    public LevelInfo getCurrentLevelInfo() {
        return current_level_info;
    }

    public LevelInfo getNextLevelInfo() {
        return next_level_info;
    }

    public long getCurrent_experience() {
        return current_experience;
    }
}
