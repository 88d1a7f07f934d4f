/*
 * Converts product-filter choices to and from Condition objects. The list builders turn brands,
 * categories, tags and fixed option sets into Conditions, and the getters turn a chosen Condition
 * back into a request value, returning "" when nothing is chosen. Price options are identified by
 * ids "0" to "4", and getPriceMin and getPriceMax map those same ids to range bounds, so getPrices
 * and both getters must change together.
 */
package com.bridalia.o2bra.util;

import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterUtils {
    /**
     * Reads id while the other getters read value; for entries built by getBrands, the two hold
     * the same brand id.
     */
    public static String getBrandId(Condition brand){
        return brand != null ? brand.id : "";
    }
    /**
     * Parses the Condition id as an int, so a non-numeric id throws NumberFormatException, and ids
     * outside 0 to 4 fall through to "". For example, id "2" (200-400元) gives "200", and id "0"
     * (不限) gives "".
     */
    public static String getPriceMin(Condition price){
        if(price != null){
            int id = Integer.parseInt(price.id);
            switch (id){
                case 0:
                    return "";
                case 1:
                    return "0";
                case 2:
                    return "200";
                case 3:
                    return "400";
                case 4:
                    return "600";
            }
        }
        return "";
    }
    /**
     * Returns the upper bound for the same ids: id "1" gives "200", and id "4" gives the text
     * "600+" rather than a number.
     */
    public static String getPriceMax(Condition price){
        if(price != null){
            int id = Integer.parseInt(price.id);
            switch (id){
                case 0:
                    return "";
                case 1:
                    return "200";
                case 2:
                    return "400";
                case 3:
                    return "600";
                case 4:
                    return "600+";
            }
        }
        return "";
    }
    /**
     * Returns value, which getProductKinds sets to the category id.
     */
    public static String getProductKindId(Condition kind){
        return kind != null ? kind.value : "";
    }
    /**
     * Returns value, which getTags sets to the tag text rather than the tag id.
     */
    public static String getTag(Condition tag){
        return tag != null ? tag.value : "";
    }
    public static String getCup(Condition cup){
        return cup != null ? cup.value : "";
    }
    public static String getCupSize(Condition cupSize){
        return cupSize != null ? cupSize.value : "";
    }
    public static String getSize(Condition size){
        return size != null ? size.value : "";
    }

    /**
     * Puts a leading 不限 entry with an empty id and value, so choosing it makes getBrandId return
     * "". Each brand becomes (id, name, id).
     */
    public static  List<Condition> getBrands(List<Brand> list){
        List<Condition> brands = new ArrayList<>();
        brands.add(new Condition("","不限",""));
        for (Brand brand : list) {
            brands.add(new Condition(brand.getId(),brand.getName(),brand.getId()));
        }
        return brands;
    }
    public static List<Condition> getPrices(){
        List<Condition> list = new ArrayList<>();
        list.add(new Condition("0","不限",""));
        list.add(new Condition("1","0-200元",""));
        list.add(new Condition("2","200-400元",""));
        list.add(new Condition("3","400-600元",""));
        list.add(new Condition("4","600元以上",""));
        return list;
    }
    /**
     * Unlike getBrands and getTags, this adds no leading catch-all entry, so the list is empty
     * when list is empty.
     */
    public static List<Condition> getProductKinds(List<Category> list){
        List<Condition> kinds = new ArrayList<>();
        for (Category category : list) {
            kinds.add(new Condition(category.getId(),category.getName(),category.getId()));
        }
        return kinds;
    }
    /**
     * The leading 全部 entry carries empty strings, and each tag's text is passed as the third
     * argument.
     */
    public static List<Condition> getTags(List<Tag> list){
        List<Condition> tags = new ArrayList<>();
        tags.add(new Condition("","全部",""));
        for (Tag tag : list) {
            tags.add(new Condition(tag.getId(),tag.getText(),tag.getText()));
        }
        return tags;
    }
    /**
     * Each option is built with the two-argument constructor, passing the same text twice.
     */
    public static List<Condition> getCups(){
        List<Condition> cups = new ArrayList<>();
        cups.add(new Condition("A","A"));
        cups.add(new Condition("B","B"));
        cups.add(new Condition("C","C"));
        cups.add(new Condition("D","D"));
        cups.add(new Condition("E","E"));
        cups.add(new Condition("F","F"));
        cups.add(new Condition("G","G"));
        return cups;
    }
    public static List<Condition> getCupSizes(){
        List<Condition> cupSizes = new ArrayList<>();
        cupSizes.add(new Condition("60","60"));
        cupSizes.add(new Condition("65","65"));
        cupSizes.add(new Condition("70","70"));
        cupSizes.add(new Condition("75","75"));
        cupSizes.add(new Condition("80","80"));
        cupSizes.add(new Condition("85","85"));
        return cupSizes;
    }
    /**
     * Holds the same six band sizes as getCupSizes plus a final 不限 entry. That entry passes the
     * label text itself, not the empty strings used by the catch-all entries in getBrands and
     * getTags.
     */
    public static List<Condition> getCupSizes1(){
        List<Condition> cupSizes = new ArrayList<>();
        cupSizes.add(new Condition("60","60"));
        cupSizes.add(new Condition("65","65"));
        cupSizes.add(new Condition("70","70"));
        cupSizes.add(new Condition("75","75"));
        cupSizes.add(new Condition("80","80"));
        cupSizes.add(new Condition("85","85"));
        cupSizes.add(new Condition("不限","不限"));
        return cupSizes;
    }
    public static List<Condition> getSizes(){
        List<Condition> sizes = new ArrayList<>();
        sizes.add(new Condition("XS","XS"));
        sizes.add(new Condition("S","S"));
        sizes.add(new Condition("M","M"));
        sizes.add(new Condition("L","L"));
        sizes.add(new Condition("XL","XL"));
        return sizes;
    }
}
