/*
 * Holds the url string returned by an upload, or null if the key is absent.
 */
package com.bridalia.o2bra.model;

public class UpyunResult {


    /**
     * url : /test/dANC8els_1470749808.jpg
     */

    public String url;
}
