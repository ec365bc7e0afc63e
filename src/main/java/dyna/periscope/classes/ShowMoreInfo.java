/*
 * Holder for one time, date and status entry plus an error message; unlike the other holders here
 * it does not implement Serializable.
 */
package dyna.periscope.classes;

public class ShowMoreInfo {
    private String shw_time = "";
    private String shw_date = "";
    private String shw_status="";
    /**
     * error starts null, while the three other fields start as empty strings.
     */
    private String error;

    public String getShw_date() {
        return shw_date;
    }

    public void setShw_date(String shw_date) {
        this.shw_date = shw_date;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
    public String getShw_status() {
        return shw_status;
    }

    public void setShw_status(String shw_status) {
        this.shw_status = shw_status;
    }

    public String getShw_time() {
        return shw_time;
    }

    public void setShw_time(String shw_time) {
        this.shw_time = shw_time;
    }

}
