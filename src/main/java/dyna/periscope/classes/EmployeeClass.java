/*
 * A plain holder for one employee offered to the member: an id kept as a string, a full name, a
 * designation and a first name, all starting empty rather than null.
 */
package dyna.periscope.classes;

import java.io.Serializable;

/**
 * One of the house's employees that a member can add as staff.
 */
public class EmployeeClass implements Serializable {
    private String id = "";
    private String employeeName = "";
    private String designation = "";
    /**
     * Stored apart from employeeName, and nothing here derives one from the other, so whoever
     * fills the object must set both.
     */
    private String emp_firstName = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmp_firstName() {
        return emp_firstName;
    }

    public void setEmp_firstName(String emp_firstName) {
        this.emp_firstName = emp_firstName;
    }
}
