/*
 * Checks TariffHelper's two steps in order: filterPaidTariffs drops tariffs priced 0, then
 * sortByPriceDescending orders the rest from the highest price to the lowest.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff;

import static org.junit.Assert.assertEquals;

import com.lorranix.omegatvb2c.domain.model.Tariff;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class TariffHelperTest {

    private static Tariff tariff(int id, float price) {
        // Each tariff gets the same price in both price arguments and identical other values, so
        // only the id and the price differ.
        return new Tariff(id, "t" + id, price, price, 30, 30, 100, 1, false, false, 0L, 30);
    }

    @Test
    public void dropsFreeTariffsAndSortsByMonthlyPriceDescending() {
        TariffHelper helper = new TariffHelper();
        List<Tariff> all = new ArrayList<>(Arrays.asList(tariff(1, 100f), tariff(2, 0f), tariff(3, 300f), tariff(4, 200f)));

        List<Tariff> paid = helper.sortByPriceDescending(helper.filterPaidTariffs(all));

        assertEquals(3, paid.size());
        // Expected prices 300, 200, 100 give ids 3, 4, 1, and id 2 at 0 is removed, leaving three.
        assertEquals(3, paid.get(0).getId());
        assertEquals(4, paid.get(1).getId());
        assertEquals(1, paid.get(2).getId());
    }
}
