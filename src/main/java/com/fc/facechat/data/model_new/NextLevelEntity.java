package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Level progress reply. Each level info holds the experience that reaching its grade takes;
 * UserLevelActivity measures the bar from current_level_info's experience up to next_level_info's.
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
