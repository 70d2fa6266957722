/*
 * Stand-in: a small working replacement of the old 2.x OptionsPickerView of the Android-PickerView
 * library, which no package registry serves. Written from the app's calls (NewSiteActivity) with
 * only the members it uses: a dialog with three linked wheels that hands the three chosen indexes
 * to its listener on "确定".
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private final boolean[] cyclic = new boolean[3];
    private String title;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(wheels[0].getValue(), picker == wheels[0] ? 0 : wheels[1].getValue(), 0);
            }
        };
        wheels[0].setOnValueChangedListener(relink);
        wheels[1].setOnValueChangedListener(relink);
    }

    /** 三级联动：第二级随第一级、第三级随前两级变化 */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        // The linkage argument is ignored here and the wheels are always linked, whereas the
        // library keeps the three wheels independent when linkage is false.
        link(0, 0, 0);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        link(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        link(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        for (NumberPicker wheel : wheels) {
            if (wheel.getParent() != null) {
                ((LinearLayout) wheel.getParent()).removeView(wheel);
            }
            layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Each call builds a new AlertDialog with its own 取消 and 确定 buttons, while the library
        // shows its own picker panel; only 确定 reaches the listener, with the three wheel indexes.
        new AlertDialog.Builder(context).setTitle(title).setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                        }
                    }
                }).show();
    }

    /** 按前一级的选择填入各级的项，选中位置超出时取最后一项 */
    private void link(int option1, int option2, int option3) {
        option1 = fill(0, items1, option1);
        option2 = fill(1, items2 == null || items2.size() <= option1 ? null : items2.get(option1), option2);
        fill(2, items3 == null || items3.size() <= option1 || items3.get(option1).size() <= option2
                ? null : items3.get(option1).get(option2), option3);
    }

    private int fill(int index, List<T> items, int selected) {
        NumberPicker wheel = wheels[index];
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, size)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(cyclic[index]);
        wheel.setValue(Math.min(Math.max(0, selected), names.length - 1));
        return wheel.getValue();
    }
}
