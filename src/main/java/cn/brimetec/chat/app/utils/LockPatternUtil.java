/*
 * Turns a drawn lock pattern into one byte per cell and hashes it; a drawn pattern is checked by
 * hashing it the same way and comparing with the stored bytes.
 */
package cn.brimetec.chat.app.utils;

import cn.brimetec.chat.app.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Gesture passwords are stored as the SHA-1 hash of the cell indexes (row * 3 + column) in the
 * order they were drawn.
 */
public class LockPatternUtil {

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Row-major index on a 3x3 grid: row 1, column 2 gives 5.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            return bytes;
        }
    }

    /**
     * False when nothing is stored.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] stored) {
        if (pattern == null || stored == null) {
            return false;
        }
        // Arrays.equals compares the length and every byte, so the same cells drawn in another
        // order, or with one cell extra, fail.
        return Arrays.equals(stored, patternToHash(pattern));
    }
}
