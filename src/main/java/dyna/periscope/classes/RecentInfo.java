/*
 * Serializable holder for one vehicle record: its number, a status, and date and time strings,
 * each read and written only through plain getters and setters.
 */
package dyna.periscope.classes;

import java.io.Serializable;

public class RecentInfo implements Serializable {
    private String vehicle_no = "";
    /**
     * Unlike the other fields, vehicledate and vehicletime start as null until set, so callers
     * reading them first must handle null.
     */
    private String vehicledate;
    private String vehicletime;
    private String vehicle_status="";
    /**
     * Separate from vehicletime; setting one of the two time fields leaves the other unchanged.
     */
    private String vehicle_time="";

    public String getVehicledate() {
        return vehicledate;
    }

    public void setVehicledate(String vehicledate) {
        this.vehicledate = vehicledate;
    }

    public String getVehicletime() {
        return vehicletime;
    }

    public void setVehicletime(String vehicletime) {
        this.vehicletime = vehicletime;
    }

    public String getVehicle_status() {
        return vehicle_status;
    }

    public void setVehicle_status(String vehicle_status) {
        this.vehicle_status = vehicle_status;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }


    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getVehicle_time() {
        return vehicle_time;
    }

    public void setVehicle_time(String vehicle_time) {
        this.vehicle_time = vehicle_time;
    }
}
