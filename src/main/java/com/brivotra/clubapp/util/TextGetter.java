/*
 * Single-method contract returning the text for a given adapter position.
 */
package com.brivotra.clubapp.util;

public interface TextGetter {
    public String getTextFromAdapter(int position);
}
