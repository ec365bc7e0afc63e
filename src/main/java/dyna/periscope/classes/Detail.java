/*
 * Holds one log entry as plain strings, and nothing here checks which group of fields matches the
 * type. Every field starts as an empty string, so a getter that was never set returns "" rather
 * than null. Being Serializable, entries travel inside a HeaderInfo's list when that list is sent
 * as an intent extra.
 */
package dyna.periscope.classes;

import java.io.Serializable;

/**
 * One log entry of a dashboard row: vehicle entries use status, date and time, staff entries the
 * emp_ fields; getType() tells the two apart.
 */
public class Detail implements Serializable {
    /**
     * Callers compare this to choose the field group; DashboardTest builds vehicle entries with
     * type "vehicle" and an empty emp_status.
     */
    private String type = "";
    private String status = "";
    private String date = "";
    private String time = "";
    private String emp_status = "";
    private String emp_date = "";
    private String emp_time = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEmp_status() {
        return emp_status;
    }

    public void setEmp_status(String emp_status) {
        this.emp_status = emp_status;
    }

    public String getEmp_date() {
        return emp_date;
    }

    public void setEmp_date(String emp_date) {
        this.emp_date = emp_date;
    }

    public String getEmp_time() {
        return emp_time;
    }

    public void setEmp_time(String emp_time) {
        this.emp_time = emp_time;
    }
}
