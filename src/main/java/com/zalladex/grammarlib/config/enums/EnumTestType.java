/*
 * Kinds of test given to TestFactory; EXAM is the only one.
 */
package com.zalladex.grammarlib.config.enums;

public enum EnumTestType {
    EXAM
}
