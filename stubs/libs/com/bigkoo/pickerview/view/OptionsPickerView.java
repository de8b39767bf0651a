// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a single list of options;
// a tap marks one, and confirming reports its position to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private int selected;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        selected = 0;
    }

    @Override
    protected View createContent(Context context) {
        rows.clear();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(context);
            row.setText(String.valueOf(items.get(i)));
            row.setTextSize(options.contentTextSize);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, dp(8), 0, dp(8));
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            rows.add(row);
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        select(Math.min(selected, Math.max(0, items.size() - 1)));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            boolean isSelected = i == position;
            row.setSelected(isSelected);
            row.setTextColor(isSelected ? 0xFF2A2A2A : 0xFFA8A8A8);
            row.setBackgroundColor(isSelected ? 0xFFEEEEEE : Color.TRANSPARENT);
        }
    }

    @Override
    protected void onSubmit(View submitView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, submitView);
        }
    }
}
