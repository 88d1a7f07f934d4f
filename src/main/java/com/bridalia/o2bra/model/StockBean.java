/*
 * Wraps a Gson-parsed count object that holds a status, a description and a list of Skus. It has
 * only getters, and a missing key leaves its field null.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class StockBean {

    private Count count;

    public Count getCount() {
        return count;
    }

    public static class Count {
        private String status;
        private String desc;
        private List<Skus> stocks;

        public String getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public List<Skus> getStocks() {
            return stocks;
        }
    }




}
