/*
 * Upper-cases the first character of the text and every character that follows whitespace, a
 * period or an opening parenthesis, leaving all other characters as they are; null gives null.
 */
package com.brivotra.clubapp.util;

/**
 * Title-cases text: the first letter of each word upper case.
 */
public class WordUtil {

    public static String capitalize(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            builder.append(start ? Character.toUpperCase(c) : c);
            // Decides whether the next character is upper-cased; for example "dr.(x) y" becomes
            // "Dr.(X) Y", because both '.' and '(' keep the flag set for the 'x'.
            start = Character.isWhitespace(c) || c == '.' || c == '(';
        }
        return builder.toString();
    }
}
