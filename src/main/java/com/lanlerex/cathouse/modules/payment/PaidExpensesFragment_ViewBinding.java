/*
 * Wires PaidExpensesFragment's nine views from a given root view. Each view is looked up, cast to
 * its field's type, stored on the fragment and given a debounced click listener that forwards to
 * onViewClicked. Each view is also kept in a field of this class, so unbind can detach its
 * listener after the fragment's fields are nulled. Unlike the activity binding, this class has
 * only a constructor that takes an explicit root.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class PaidExpensesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PaidExpensesFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener; each of the other ClickView
   * fields does the same for its own view.
   */
  private View choiseItemTvClickView;

  private View dayBtnClickView;

  private View weekBtnClickView;

  private View monthBtnClickView;

  private View threeMonthBtnClickView;

  private View sixMonthBtnClickView;

  private View startDateTvClickView;

  private View endDateTvClickView;

  private View searchBtnClickView;

  @UiThread
  public PaidExpensesFragment_ViewBinding(final PaidExpensesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choise_item_tv, "field 'choiseItemTv' and method 'onViewClicked'");
    // castView throws if the view is not a TextView, again using the description string in the
    // message.
    target.choiseItemTv = Utils.castView(view, R.id.choise_item_tv, "field 'choiseItemTv'", TextView.class);
    choiseItemTvClickView = view;
    // The debouncing listener drops further clicks until its pending reset has run on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can dispatch on its id.
        target.onViewClicked(p0);
      }
    });
    // The same lookup, cast, store and listen pattern repeats for the range buttons, the date
    // texts and the search button.
    view = Utils.findRequiredView(source, R.id.day_btn, "field 'dayBtn' and method 'onViewClicked'");
    target.dayBtn = Utils.castView(view, R.id.day_btn, "field 'dayBtn'", Button.class);
    dayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_btn, "field 'weekBtn' and method 'onViewClicked'");
    target.weekBtn = Utils.castView(view, R.id.week_btn, "field 'weekBtn'", Button.class);
    weekBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_btn, "field 'monthBtn' and method 'onViewClicked'");
    target.monthBtn = Utils.castView(view, R.id.month_btn, "field 'monthBtn'", Button.class);
    monthBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_month_btn, "field 'threeMonthBtn' and method 'onViewClicked'");
    target.threeMonthBtn = Utils.castView(view, R.id.three_month_btn, "field 'threeMonthBtn'", Button.class);
    threeMonthBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_month_btn, "field 'sixMonthBtn' and method 'onViewClicked'");
    target.sixMonthBtn = Utils.castView(view, R.id.six_month_btn, "field 'sixMonthBtn'", Button.class);
    sixMonthBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    startDateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = Utils.castView(view, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    endDateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidExpensesFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access the fragment makes to these fields gets null.
    target.choiseItemTv = null;
    target.dayBtn = null;
    target.weekBtn = null;
    target.monthBtn = null;
    target.threeMonthBtn = null;
    target.sixMonthBtn = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.searchBtn = null;

    // Removing each listener stops clicks on views that still exist from reaching the fragment;
    // the stored reference is then dropped.
    choiseItemTvClickView.setOnClickListener(null);
    choiseItemTvClickView = null;
    dayBtnClickView.setOnClickListener(null);
    dayBtnClickView = null;
    weekBtnClickView.setOnClickListener(null);
    weekBtnClickView = null;
    monthBtnClickView.setOnClickListener(null);
    monthBtnClickView = null;
    threeMonthBtnClickView.setOnClickListener(null);
    threeMonthBtnClickView = null;
    sixMonthBtnClickView.setOnClickListener(null);
    sixMonthBtnClickView = null;
    startDateTvClickView.setOnClickListener(null);
    startDateTvClickView = null;
    endDateTvClickView.setOnClickListener(null);
    endDateTvClickView = null;
    searchBtnClickView.setOnClickListener(null);
    searchBtnClickView = null;
  }
}
