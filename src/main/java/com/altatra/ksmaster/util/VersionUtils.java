package com.altatra.ksmaster.util;

/**
 * 版本号比较
 */
public class VersionUtils {

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"; a missing part
     * counts as 0). Returns 1 when version2 is newer, -1 when version1 is newer, 0 when equal.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long part1 = i < parts1.length ? parsePart(parts1[i]) : 0;
            long part2 = i < parts2.length ? parsePart(parts2[i]) : 0;
            if (part1 != part2) {
                return part2 > part1 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
