/*
 * Reshapes JSON text for logging, each method in one left-to-right pass over the characters.
 * decodeUnicode turns unicode escapes back into characters; formatJson reindents text by tracking
 * only the nesting level and whether it is inside a string literal, without checking that the
 * input is valid JSON. Both pass null through.
 */
package com.lanrenia.common.utils;

/**
 * Text helpers for logging JSON.
 */
public class JSONUtil {

    private static final String INDENT = "    ";

    /**
     * Replaces each \\uXXXX escape (four hex digits) by its character; other text is kept.
     */
    public static String decodeUnicode(String s) {
        // Text with no backslash followed by u comes back as the same object, without a copy.
        if (s == null || s.indexOf("\\u") < 0) {
            return s;
        }
        StringBuilder out = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // The i + 6 bound requires all four hex digits to be present; a short or non-hex tail
            // falls through and is copied as it stands.
            if (c == '\\' && i + 6 <= s.length() && s.charAt(i + 1) == 'u' && isHex(s, i + 2, i + 6)) {
                // Four hex digits are at most 0xFFFF, so the cast to char keeps every bit; e.g.
                // backslash, u, 0041 appends 'A'.
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '\\' && i + 1 < s.length()) {
                // Keep other escapes (e.g. \" or \\) whole, so "\\u0041" is not decoded.
                out.append(c).append(s.charAt(i + 1));
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Pretty-prints JSON text: one member or element per line, four spaces per level. Text
     * inside strings is left alone. Input that is not JSON comes back reformatted as best it can.
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(json.length() * 2);
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                out.append(c);
                // An escaped character is copied together with its backslash, so an escaped quote
                // does not end the string.
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c);
                    // An empty object or array stays on one line.
                    int next = skipSpaces(json, i + 1);
                    // skipSpaces lets "{ }" or "[  ]" count as empty too; i jumps to the closer so
                    // the closing case does not handle it again.
                    if (next < json.length() && json.charAt(next) == (c == '{' ? '}' : ']')) {
                        out.append(json.charAt(next));
                        i = next;
                    } else {
                        level++;
                        newLine(out, level);
                    }
                    break;
                case '}':
                case ']':
                    // Clamping at zero keeps surplus closing brackets in malformed input from
                    // driving the level negative.
                    level = Math.max(0, level - 1);
                    newLine(out, level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c);
                    newLine(out, level);
                    break;
                case ':':
                    out.append(": ");
                    break;
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    // Whitespace outside strings is dropped; the output's own newlines and indents
                    // replace it.
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        for (int i = from; i < to; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    private static int skipSpaces(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static void newLine(StringBuilder out, int level) {
        out.append('\n');
        for (int i = 0; i < level; i++) {
            out.append(INDENT);
        }
    }
}
