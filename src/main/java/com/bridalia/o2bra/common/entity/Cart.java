/*
 * Builds a shopping cart and its line items from a JSON response. The Cart constructor reads the
 * cart's own keys, then hands each element of "cart_items" to the inner CartItem constructor,
 * which flattens the nested "product" and "storage.stocks" objects into its fields and a list of
 * Skus. Reads use getString, getJSONObject and getJSONArray, which throw on a missing key; each
 * constructor catches JSONException, prints the stack trace and leaves the fields not yet reached
 * null. Afterwards the objects are plain holders changed only through setters.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.bridalia.o2bra.model.Skus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart implements Serializable {
    private String id;
    private String user_id;

    private String created_at;
    private String updated_at;
    private ArrayList<CartItem> cartItem;
    /**
     * Total is kept as the raw string from JSON, not summed from the items.
     */
    private String total;
    public Cart(JSONObject jsonObject){
        try {
            setId(jsonObject.getString("id"));
            setUser_id(jsonObject.getString("user_id"));
            // Keys are read in a fixed order, so a missing "cart_items" array also leaves
            // created_at, updated_at, total and the item list null.
            ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
            JSONArray cartItemsJsonArray = jsonObject.getJSONArray("cart_items");
            setCreated_at(jsonObject.getString("created_at"));
            setUpdated_at(jsonObject.getString("updated_at"));

            setTotal(jsonObject.getString("total"));
            // A CartItem constructor catches its own JSONException, so an item with missing keys
            // is still added, only partly filled; a non-object element makes getJSONObject throw,
            // which stops the loop and leaves the list unset.
            for(int i = 0;i<cartItemsJsonArray.length();i++){
                JSONObject json = cartItemsJsonArray.getJSONObject(i);
                CartItem item = new CartItem(json);
                cartItems.add(item);
            }
            // The list is assigned only after every element is parsed, so getCartItem returns
            // either the full list or null, never a partial one.
            setCartItem(cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CartItem> getCartItem() {
        return cartItem;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Stores the given list itself with no copy, so later changes by the caller show in the cart.
     */
    public void setCartItem(ArrayList<CartItem> cartItem) {
        this.cartItem = cartItem;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "Cart{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", cartItem=" + cartItem +
                ", total='" + total + '\'' +
                '}';
    }

    /**
     * Not static, so each CartItem holds a reference to the Cart that built it and, when
     * serialized, brings that Cart along.
     */
    public class CartItem implements Serializable {
        private String id;
        private String product_id;
        private String cart_id;
        private String count;
        private String size;
        private String created_at;
        private String updated_at;
        private String front;
        private String title;
        private String sale_price;
        /**
         * Per-size stock entries read from storage.stocks, each a Skus holding only size and
         * count.
         */
        private ArrayList<Skus> stockses;
        /**
         * Starts true for every parsed item; only setIsSelect changes it.
         */
        private boolean isSelect;
        public CartItem(JSONObject jsonObject){
            try {
                setId(jsonObject.getString("id"));
                setProduct_id(jsonObject.getString("product_id"));
                setCart_id(jsonObject.getString("cart_id"));
                setCount(jsonObject.getString("count"));
                setSize(jsonObject.getString("size"));
                // Set before the timestamps and product are read, so an item that fails later
                // still counts as selected.
                setIsSelect(true);


                setCreated_at(jsonObject.getString("created_at"));
                setUpdated_at(jsonObject.getString("updated_at"));

                // Title, front and sale_price come from the nested product object rather than from
                // the item itself; a missing product skips storage too.
                JSONObject product = jsonObject.getJSONObject("product");
                setFront(product.getString("front"));
                setSale_price(product.getString("sale_price"));
                setTitle(product.getString("title"));


                JSONObject obj = jsonObject.getJSONObject("storage");
                JSONArray stocksesJsonArray = obj.getJSONArray("stocks");
                ArrayList<Skus> stockses = new ArrayList<Skus>();
                // Each stock entry keeps only size and count; any other keys are ignored, and
                // setStockses runs only once the whole array is read.
                for(int i = 0;i<stocksesJsonArray.length();i++){
                    JSONObject json = stocksesJsonArray.getJSONObject(i);
                    Skus skus = new Skus();
                    skus.setSize(json.getString("size"));
                    skus.setCount(json.getString("count"));
                    stockses.add(skus);
                }
                setStockses(stockses);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getCount() {
            return count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getFront() {
            return front;
        }

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getSize() {
            return size;
        }

        public ArrayList<Skus> getStockses() {
            return stockses;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setFront(String front) {
            this.front = front;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStockses(ArrayList<Skus> stockses) {
            this.stockses = stockses;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Leaves out title, sale_price and isSelect, so these do not appear in the printed form.
         */
        @Override
        public String toString() {
            return "CartItem{" +
                    "id='" + id + '\'' +
                    ", product_id='" + product_id + '\'' +
                    ", cart_id='" + cart_id + '\'' +
                    ", count='" + count + '\'' +
                    ", size='" + size + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", front='" + front + '\'' +
                    ", stockses=" + stockses +
                    '}';
        }
    }
}
