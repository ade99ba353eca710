/*
 * Holds one shared, ordered recommendation list with a current index for browsing.
 * initRecomendationsAsync builds a new list on a worker thread, then on the main thread swaps it
 * in, resets the index and calls the listener. The other methods use the list without locks, so
 * they belong on the main thread too.
 */
package com.zalladex.grammarlib.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.db.TestPlanTestDAO;

import java.util.ArrayList;
import java.util.List;

public class TestRecommendationBuilder {

    public interface OnRecommendationInitListener {
        void onInitCompleted();
    }

    private static final TestRecommendationBuilder instance = new TestRecommendationBuilder();
    private List<TestRecommendation> recommendations = new ArrayList<>();
    private int index;

    public static TestRecommendationBuilder getInstance() {
        return instance;
    }

    /** Builds the list off the UI thread: today's planned question sets first, then the others. */
    public void initRecomendationsAsync(OnRecommendationInitListener listener) {
        new Thread(() -> {
            Context context = AppLib.getContext();
            List<String> today = new TestPlanTestDAO().getTests4Today();
            List<TestRecommendation> planned = new ArrayList<>();
            List<TestRecommendation> others = new ArrayList<>();
            for (String[] d : ContentLoader.getDescriptors()) {
                // Fields by position are code, name, group, group id, paid when "1" and question
                // count; a short line or a non-numeric number throws on the worker thread, and the
                // listener is then never called.
                boolean inPlan = today.contains(d[0]);
                (inPlan ? planned : others).add(new TestRecommendation(context.getString(inPlan ?
                        R.string.t_reason_today : R.string.t_reason_other), d[2], Integer.parseInt(d[3]), d[0], d[1],
                        "1".equals(d[4]), Integer.parseInt(d[5])));
            }
            planned.addAll(others);
            new Handler(Looper.getMainLooper()).post(() -> {
                recommendations = planned;
                index = 0;
                listener.onInitCompleted();
            });
        }).start();
    }

    public int getCount() {
        return recommendations.size();
    }

    public int getIndex() {
        return index;
    }

    public void next() {
        if (getCount() > 0) index = (index + 1) % getCount();
    }

    public void previous() {
        // Adding getCount keeps the result non-negative: index 0 of 3 gives (0-1+3)%3 = 2.
        if (getCount() > 0) index = (index - 1 + getCount()) % getCount();
    }

    public TestRecommendation getRecommendation() {
        return recommendations.isEmpty() ? null : recommendations.get(index);
    }

    public void remove(String code) {
        // Walks backwards, so removing an item never shifts one still to be checked.
        for (int i = getCount() - 1; i >= 0; i--)
            if (recommendations.get(i).getCode().equals(code)) remove(i);
    }

    public void remove(int i) {
        recommendations.remove(i);
        // Keeps the same item current when an earlier one goes: with index 2 of 3, removing 0
        // gives index 1; removing the current last item wraps to 0.
        if (i < index) index--;
        else if (index >= getCount()) index = 0;
    }
}
