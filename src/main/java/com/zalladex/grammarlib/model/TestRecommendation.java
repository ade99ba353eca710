/*
 * Immutable description of one recommended question set, filled by TestRecommendationBuilder from
 * a descriptor line together with the reason it is suggested; the getters return what was given.
 */
package com.zalladex.grammarlib.model;

public class TestRecommendation {

    private final String reason;
    private final String category;
    private final int categoryId;
    private final String code;
    private final String testName;
    /**
     * True when the descriptor's paid field was exactly 1.
     */
    private final boolean paid;
    private final int questionCount;

    public TestRecommendation(String reason, String category, int categoryId, String code, String testName,
                              boolean paid, int questionCount) {
        this.reason = reason;
        this.category = category;
        this.categoryId = categoryId;
        this.code = code;
        this.testName = testName;
        this.paid = paid;
        this.questionCount = questionCount;
    }

    public String getReason() { return reason; }

    public String getCategory() { return category; }

    public int getCategoryId() { return categoryId; }

    /**
     * Always 0, whatever the descriptor held; it is not a stored field.
     */
    public int getCategoryIdType() { return 0; }

    public String getCode() { return code; }

    public String getTestName() { return testName; }

    public boolean isPaid() { return paid; }

    public int getQuestionCount() { return questionCount; }
}
