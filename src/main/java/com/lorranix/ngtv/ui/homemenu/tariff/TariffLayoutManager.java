package com.lorranix.ngtv.ui.homemenu.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Компоновка списка тарифов
 * Если ширина контента (ColumnCount * ItemWidth) меньше доступной, используется ширина контента<br/>
 * Иначе используется исходный размер
 */
public class TariffLayoutManager extends LinearLayoutManager {

    private int columnCount = -1;


    public TariffLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


    }

    @Override
    public void setMeasuredDimension(int widthSpec, int heightSpec) {

        int contentWidth = calculateContentWidth();

        if ( contentWidth > 0 && contentWidth < widthSpec) {
            super.setMeasuredDimension(contentWidth, heightSpec);
        } else {
            super.setMeasuredDimension(widthSpec, heightSpec);
        }
    }

    /**
     * Returns 0, meaning no content width, for an empty list or columnCount <= 0. Example: child 0
     * is 200 wide with margins 8+8 and there are 3 columns, giving 648 plus getPaddingLeft() and getPaddingRight().
     */
    private int calculateContentWidth() {

        int cnt = getItemCount();

        if (cnt == 0) return 0;

        if (columnCount <= 0) return 0;

            View sample  = getChildAt(0);

            // Children of a RecyclerView carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) sample.getLayoutParams();

            int widthSample = sample.getWidth() + ((lp.leftMargin + lp.rightMargin));

            return widthSample * columnCount + getPaddingLeft() + getPaddingRight();
    }
}
