/*
 * A flat set of strings for one dashboard row, carrying both the vehicle fields and the staff
 * fields plus a list of the row's log entries. Each string starts empty, so a row built from
 * partial data reads "" rather than null. Because this class and Detail are both Serializable, a
 * whole ArrayList of rows can travel as an intent extra; DashboardTest does this with the "list"
 * extra of a "DataFetchedSuccess" broadcast.
 */
package dyna.periscope.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One dashboard row: a vehicle, a staff member or the "My Helps" icon row, as getType() says, with
 * its log entries in getItems().
 */
public class HeaderInfo implements Serializable {
    /**
     * Nothing here limits the values or ties them to which other fields are filled; readers branch
     * on it.
     */
    private String type = "";
    private String name = "";
    private String rfid = "";
    private String unique = "";
    private String status = "";
    private String date = "";
    /**
     * Flags such as this one and activatedFlag are kept as text, so callers must compare strings,
     * and any text is accepted.
     */
    private String user_disabled = "";
    private String suspend = "";
    private String identifier = "";
    private String staffName = "";
    private String staffunique = "";
    private String designation = "";
    private String activatedFlag = "";
    private String staffstatus = "";
    private String emp_contact = "";
    private String stafflastpunchtime = "";
    /**
     * Created with the object and never replaced, since there is no setter; a row gains entries
     * through getItems().add.
     */
    private ArrayList<Detail> items = new ArrayList<Detail>();

    /**
     * Returns the row's own list, not a copy, so a change a caller makes through it changes this
     * row.
     */
    public ArrayList<Detail> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_disabled() {
        return user_disabled;
    }

    public void setUser_disabled(String user_disabled) {
        this.user_disabled = user_disabled;
    }

    public String getSuspend() {
        return suspend;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffunique() {
        return staffunique;
    }

    public void setStaffunique(String staffunique) {
        this.staffunique = staffunique;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getActivatedFlag() {
        return activatedFlag;
    }

    public void setActivatedFlag(String activatedFlag) {
        this.activatedFlag = activatedFlag;
    }

    public String getStaffstatus() {
        return staffstatus;
    }

    public void setStaffstatus(String staffstatus) {
        this.staffstatus = staffstatus;
    }

    public String getEmp_contact() {
        return emp_contact;
    }

    public void setEmp_contact(String emp_contact) {
        this.emp_contact = emp_contact;
    }

    public String getStafflastpunchtime() {
        return stafflastpunchtime;
    }

    public void setStafflastpunchtime(String stafflastpunchtime) {
        this.stafflastpunchtime = stafflastpunchtime;
    }
}
