/*
 * Serializable holder for one staff entry's name and designation, which ListHelpsHttpRequest fills
 * from emp_firstname and emp_designation; both fields start as empty strings, not null.
 */
package dyna.periscope.classes;

import java.io.Serializable;

public class HelpsInfo implements Serializable {
    private String helpname = "";
    private String helpdesignation="";

    public String getHelpname() {
        return helpname;
    }

    public void setHelpname(String helpname) {
        this.helpname = helpname;
    }

    public String getHelpdesignation() {
        return helpdesignation;
    }

    public void setHelpdesignation(String helpdesignation) {
        this.helpdesignation = helpdesignation;
    }
}
