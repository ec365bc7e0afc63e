/*
 * Serializable record of string fields for a vehicle or staff entry: a number, staff name, type,
 * status flags, identifier, employee id and unique number. Every field has a getter and setter,
 * and none of them checks or converts its value.
 */
package dyna.periscope.classes;

import java.io.Serializable;

public class VehicleClass implements Serializable {
    private String rc_num = "";

    /**
     * staffName and identifier are public, so code can assign them directly without the setters;
     * the other fields are reachable only through accessors.
     */
    public String staffName = "";
    private String type = "";
    private String user_disabled = "";
    private String status = "";
    public String identifier = "";
    private String empid = "";
    private String activatedFlag = "";
    /**
     * Defaults to a single space rather than an empty string, so an isEmpty() check on an unset
     * value returns false.
     */
    private String staff_uniqueno=" ";

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getActivatedFlag() {
        return activatedFlag;
    }

    public void setActivatedFlag(String activatedFlag) {
        this.activatedFlag = activatedFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStaff_uniqueno() {
        return staff_uniqueno;
    }

    public void setStaff_uniqueno(String staff_uniqueno) {
        this.staff_uniqueno = staff_uniqueno;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUser_disabled() {
        return user_disabled;
    }

    public void setUser_disabled(String user_disabled) {
        this.user_disabled = user_disabled;
    }

    public String getRc_num() {
        return rc_num;
    }

    /**
     * Stores its argument, named id, into rc_num; the class has no separate id field.
     */
    public void setRc_num(String id) {
        this.rc_num = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
