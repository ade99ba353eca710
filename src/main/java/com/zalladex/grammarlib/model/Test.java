/*
 * Serializable name and question list sent as an intent extra; the constructor copies the
 * questions into an ArrayList, so a non-serializable view such as a subList can be passed.
 */
package com.zalladex.grammarlib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Test implements Serializable {

    private final String name;
    private final ArrayList<String> questions;

    public Test(String name, List<String> questions) {
        this.name = name;
        this.questions = new ArrayList<>(questions);
    }

    public String getName() {
        return name;
    }

    public List<String> getQuestions() {
        return questions;
    }
}
