/*
 * Same title logic, inherited unchanged from TestDescriptorActivity; it adds no members.
 */
package com.zalladex.grammarlib.activity.test;

public class TestDescriptorActivityWithTabs extends TestDescriptorActivity {
}
