/*
 * Builds a Test from the question lines of each code's asset file, in code order, keeping at most
 * questionCount of them.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.enums.EnumTestType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestFactory {

    private final EnumTestType type;

    public TestFactory(EnumTestType type) {
        this.type = type;
    }

    /** A test of at most questionCount questions of the codes' question files (assets/questions/CODE.txt). */
    public Test createTest(String name, int categoryId, int categoryIdType, List<String> codes, int questionCount,
                           boolean shuffle, boolean withTimer, boolean repeatWrong) throws IOException {
        List<String> questions = new ArrayList<>();
        for (String code : codes)
            questions.addAll(ContentLoader.readAsset("questions/" + code + ".txt"));
        // For example, files of 12 and 8 lines with questionCount 15 give all 12 plus the first 3;
        // a missing file throws before any Test is built.
        return new Test(name, questions.subList(0, Math.min(questionCount, questions.size())));
    }
}
