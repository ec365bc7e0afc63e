/*
 * Serializable holder for a single staff status string, which starts as an empty string rather
 * than null.
 */
package dyna.periscope.classes;

import java.io.Serializable;

public class StaffDetail implements Serializable {

    private String staff_status="";

    public String getStaff_status() {
        return staff_status;
    }

    public void setStaff_status(String staff_status) {
        this.staff_status = staff_status;
    }
}
