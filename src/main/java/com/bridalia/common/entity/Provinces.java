/*
 * Parses a three-level region tree from JSON: a province holds a list of cities, and each city
 * holds a list of areas. Each level is built by its own constructor, which reads its JSON object.
 * City and Area are non-static inner classes, so every City keeps a reference to its Provinces and
 * every Area to its City. Every constructor catches JSONException, prints the stack trace and
 * keeps whatever fields it had set before the failure. Callers therefore get a partly filled
 * object rather than an exception.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Provinces implements Serializable {
    private String id, provinceID, province;

    public ArrayList<City> getCities() {
        return cities;
    }

    private ArrayList<City> cities;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    /**
     * All four keys are required through getString and getJSONArray. For example, a missing
     * "province" stops parsing at that line and leaves both province and cities null.
     */
    public Provinces(JSONObject jsonObject) {
        try {
            this.setId(jsonObject.getString("id"));
            this.setProvinceID(jsonObject.getString("provinceID"));
            this.setProvince(jsonObject.getString("province"));
            ArrayList<City> cityList = new ArrayList<City>();
            // "cities" is required here, unlike "areas" at the city level, which is optional.
            JSONArray cities = jsonObject.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                // A failure inside City is caught by City's own constructor, so a partly filled
                // city is still added. A non-object element throws from getJSONObject, which
                // aborts the loop before setCities, so cities stays null.
                cityList.add(new City(cities.getJSONObject(i)));
            }
            this.setCities(cityList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * As a non-static inner class, City carries a hidden reference to its Provinces. Java
     * serialization of a City therefore also serializes the enclosing province.
     */
    public class City implements Serializable {
        private String id, cityID, city, father;

        public ArrayList<Area> getAreas() {
            return areas;
        }

        private ArrayList<Area> areas;

        public String getCity() {
            return city;
        }

        public String getCityID() {
            return cityID;
        }

        public String getFather() {
            return father;
        }

        public String getId() {
            return id;
        }

        public void setAreas(ArrayList<Area> areas) {
            this.areas = areas;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityID(String cityID) {
            this.cityID = cityID;
        }

        public void setFather(String father) {
            this.father = father;
        }

        public void setId(String id) {
            this.id = id;
        }

        public City(JSONObject jsonObject) {
            try {
                this.setId(jsonObject.getString("id"));
                this.setCityID(jsonObject.getString("cityID"));
                this.setCity(jsonObject.getString("city"));
                this.setFather(jsonObject.getString("father"));
                // optJSONArray returns null for a missing or non-array "areas". The null test in
                // the loop condition then gives an empty list, not null.
                JSONArray areas = jsonObject.optJSONArray("areas");
                ArrayList<Area> areaList = new ArrayList<Area>();
                for (int i = 0; areas != null && i < areas.length(); i++) {
                    areaList.add(new Area(areas.getJSONObject(i)));
                }
                this.setAreas(areaList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Area is inner to City, so each Area also holds a reference to the City that created it.
         */
        public class Area implements  Serializable {
            private String id, areaID, area, father;

            /**
             * The four keys are read in order. A missing key leaves that field and any later ones
             * null, and the error is only printed.
             */
            public Area(JSONObject jsonObject) {
                try {
                    this.setId(jsonObject.getString("id"));
                    this.setAreaID(jsonObject.getString("areaID"));
                    this.setArea(jsonObject.getString("area"));
                    this.setFather(jsonObject.getString("father"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public String getArea() {
                return area;
            }

            public String getAreaID() {
                return areaID;
            }

            public String getFather() {
                return father;
            }

            public String getId() {
                return id;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setAreaID(String areaID) {
                this.areaID = areaID;
            }

            public void setFather(String father) {
                this.father = father;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
