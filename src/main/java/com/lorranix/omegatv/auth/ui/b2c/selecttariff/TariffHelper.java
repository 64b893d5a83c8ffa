/*
 * Helpers for showing tariff lists: dropping tariffs priced at zero, ordering tariffs by monthly
 * price from high to low, and mapping a numeric tariff type plus display flags to a drawable
 * resource id.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff;

import com.lorranix.omegatv.auth.ui.R;
import com.lorranix.omegatvb2c.domain.model.Tariff;

import java.util.ArrayList;
import java.util.List;

public class TariffHelper {
    /**
     * Builds a new list and leaves the input untouched; tariffs keep their input order, and any
     * non-zero price, negative included, counts as paid. Example: prices [0, 300, 0, 150] give
     * [300, 150]; an empty list gives an empty list.
     */
    public List<Tariff> filterPaidTariffs(List<Tariff> list) {
        List<Tariff> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            boolean isPaid = list.get(i).getPricePerMonth() != 0;

            if (isPaid) {
                newList.add(list.get(i));
            }
        }

        return newList;
    }

    /**
     * In-place bubble sort that returns the same list object, so the caller's list is reordered
     * and must support remove and add. A swap happens only on a strictly lower price, so equal
     * prices keep their relative order. Trace: [100, 300, 200] becomes [300, 200, 100] in the
     * first pass. Empty and single-element lists run no pass.
     */
    public List<Tariff> sortByPriceDescending(List<Tariff> list) {
        int j = 0;
        Tariff tmp;
        for (int i = 0; i < list.size() - 1; i++) {
            j = 0;
            while (j < list.size() - 1) {
                if (list.get(j).getPricePerMonth() < list.get(j + 1).getPricePerMonth()) {
                    tmp = list.get(j);
                    Tariff next = list.get(j + 1);
                    // The swap uses remove and add: after remove(j) and add(j, next) the pair
                    // reads next, next; remove(j + 1) then drops the duplicate and add(j + 1, tmp)
                    // puts the cheaper tariff after it.
                    list.remove(j);
                    list.add(j, next);
                    list.remove(j + 1);
                    list.add(j + 1, tmp);
                }
                j++;
            }
        }


        return list;
    }

    /**
     * Types 1, 2 and 8 use the shared simple background when isSimple is set and a per-type one
     * otherwise; 17, 19 and 21 get bg_tariff_kinozal whatever the flags; only other types reach
     * the isActive check. Example: type 8 with isSimple false gives bg_tariff_prem, and type 15
     * with isActive true gives bg_tariff_trasparent.
     */
    public int getTariffBackground(int type, boolean isSimple, boolean isActive) {
        switch (type) {
            case 1:
                if (isSimple)
                    return R.drawable.bg_tariff_simple;
                else
                    return R.drawable.bg_tariff_max;
            case 2:
                if (isSimple)
                    return R.drawable.bg_tariff_simple;
                else
                    return R.drawable.bg_tariff_base;
            case 8:
                if (isSimple)
                    return R.drawable.bg_tariff_simple;
                else
                    return R.drawable.bg_tariff_prem;
            case 17:
            case 19:
            case 21:
                return R.drawable.bg_tariff_kinozal;
        }
        if (isActive) return R.drawable.bg_tariff_trasparent;
        return R.drawable.bg_tariff_inactive;
    }

    /**
     * Returns true only for 15, 17, 19 and 21; 15 is not a case in getTariffBackground, so its
     * background comes from the isActive fallback.
     */
    public boolean isSpecialTariffType(int type) {
        switch (type) {
            case 15:
            case 17:
            case 19:
            case 21:
                return true;
            default: return false;
        }
    }
}
