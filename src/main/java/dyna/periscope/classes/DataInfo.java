package dyna.periscope.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One vehicle of the profile's "my cars" tab, named by its number.
 */
public class DataInfo implements Serializable {
    private String name = "";
    private ArrayList<Detail> items = new ArrayList<Detail>();

    public ArrayList<Detail> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
