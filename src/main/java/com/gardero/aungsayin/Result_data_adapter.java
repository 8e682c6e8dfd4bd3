/*
 * Holds one town's result entry behind accessors: town_id has a setter but no getter, while name
 * and URL can be read back.
 */
package com.gardero.aungsayin;

/**
 * One town's result, as Fragment1 parses it from the results server and Town_RvAdapter shows it.
 */
public class Result_data_adapter {
    /**
     * Package-private, so classes in this package can also read or write the fields directly
     * without the accessors.
     */
    int town_id;
    String town_name;
    String result_url;

    public void setTown_id(int town_id) {
        this.town_id = town_id;
    }

    public String getTown_name() {
        return town_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }
}
