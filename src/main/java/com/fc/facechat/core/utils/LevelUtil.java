/*
 * Maps a numeric level to one of ten tiers and to the matching icon and background drawables,
 * using bands of ten levels with 100 as its own top tier. getLevel returns the enum while the two
 * resource methods compute the band again with their own formula, so a band change has to be made
 * in all three.
 */
package com.fc.facechat.core.utils;

import com.fc.facechat.R;

public class LevelUtil {
    public static enum Level {
        LEVEL1,
        LEVEL2,
        LEVEL3,
        LEVEL4,
        LEVEL5,
        LEVEL6,
        LEVEL7,
        LEVEL8,
        LEVEL9,
        LEVEL10
    }

    public static Level getLevel(int level) {
        // Zero and negative levels clamp to the first tier.
        if (level <= 0) {
            return Level.LEVEL1;
        }
        if (level == 100) {
            return Level.LEVEL10;
        }
        // Rounds up to the band: 25 gives 2 plus 1 = 3, 20 gives exactly 2, so 11 to 20 is band 2.
        // Band 10 (91 to 99) and anything above 100 fall back to LEVEL9, leaving LEVEL10 for
        // exactly 100.
        int levelNum = level / 10;
        if (level % 10 > 0) {
            levelNum = levelNum + 1;
        }
        switch (levelNum) {
            case 1:
                return Level.LEVEL1;
            case 2:
                return Level.LEVEL2;
            case 3:
                return Level.LEVEL3;
            case 4:
                return Level.LEVEL4;
            case 5:
                return Level.LEVEL5;
            case 6:
                return Level.LEVEL6;
            case 7:
                return Level.LEVEL7;
            case 8:
                return Level.LEVEL8;
            case 9:
                return Level.LEVEL9;
            case 10:
                return Level.LEVEL9;
            default:
                return Level.LEVEL9;
        }
    }

    public static int getLevelIconRes(int level) {
        // Default for bands without a case, which covers 81 to 99, levels above 100, and -9 and
        // below.
        int res = R.drawable.lv9_3x;
        if (level == 100) {
            return R.drawable.lv10_3x;
        }
        // Same banding as getLevel by another formula: 25 gives 24/10 + 1 = 3. Java division
        // truncates toward zero, so 0 through -8 also give band 1.
        int levelNum = (level - 1) / 10 + 1;
        switch (levelNum) {
            case 1:
                res = R.drawable.lv1_3x;
                break;
            case 2:
                res = R.drawable.lv2_3x;
                break;
            case 3:
                res = R.drawable.lv3_3x;
                break;
            case 4:
                res = R.drawable.lv4_3x;
                break;
            case 5:
                res = R.drawable.lv5_3x;
                break;
            case 6:
                res = R.drawable.lv6_3x;
                break;
            case 7:
                res = R.drawable.lv7_3x;
                break;
            case 8:
                res = R.drawable.lv8_3x;
                break;
        }
        return res;
    }

    public static int getLevelBackgroundRes(int level) {
        int res = R.drawable.lv9_background;
        if (level == 100) {
            return R.drawable.lv10_background;
        }
        // Same banding and defaults as getLevelIconRes, picking background drawables instead.
        int levelNum = (level - 1) / 10 + 1;
        switch (levelNum) {
            case 1:
                res = R.drawable.lv1_background;
                break;
            case 2:
                res = R.drawable.lv2_background;
                break;
            case 3:
                res = R.drawable.lv3_background;
                break;
            case 4:
                res = R.drawable.lv4_background;
                break;
            case 5:
                res = R.drawable.lv5_background;
                break;
            case 6:
                res = R.drawable.lv6_background;
                break;
            case 7:
                res = R.drawable.lv7_background;
                break;
            case 8:
                res = R.drawable.lv8_background;
                break;
        }
        return res;
    }
}
