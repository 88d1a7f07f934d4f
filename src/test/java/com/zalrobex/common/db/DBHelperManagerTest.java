/*
 * Checks, under Robolectric's application context, that DBHelperManager returns the provinces, the
 * cities of province code 44 and the towns of city 4403 as code and name arrays under fixed map
 * keys, each with exact expected values.
 */
package com.zalrobex.common.db;

import static org.junit.Assert.assertArrayEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperManagerTest {

    @Test
    public void readsTheAddressBookThatDBHelperFillsFromTheRawFiles() {
        DBHelperManager manager = new DBHelperManager(RuntimeEnvironment.getApplication());

        HashMap<String, String[]> provinces = manager.getProStringArray();
        // assertArrayEquals compares both length and order, so an extra or reordered row in the
        // data behind the manager fails this check, not only a missing one.
        assertArrayEquals(new String[] {"11", "31", "44"}, provinces.get("proindex"));
        assertArrayEquals(new String[] {"北京市", "上海市", "广东省"}, provinces.get("proname"));

        HashMap<String, String[]> cities = manager.getCityStringArray("44");
        assertArrayEquals(new String[] {"4401", "4403"}, cities.get("cityindex"));
        assertArrayEquals(new String[] {"广州市", "深圳市"}, cities.get("cityname"));

        HashMap<String, String[]> towns = manager.getTwonStringArray("44", "4403");
        assertArrayEquals(new String[] {"福田区", "南山区"}, towns.get("townname"));
    }
}
