/*
 * A plain holder for one notification whose fields all start empty; because it is Serializable, it
 * can travel whole as an intent extra.
 */
package dyna.periscope.classes;

import java.io.Serializable;

/**
 * One notification: title, message and its date and time.
 */
public class NotiClass implements Serializable {
    private String title = "";
    private String des = "";
    /**
     * Kept apart from notification_date and notification_time; nothing here fills one from the
     * others, so each must be set on its own.
     */
    private String date = "";
    private String notification_date = "";
    private String notification_time = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotification_date() {
        return notification_date;
    }

    public void setNotification_date(String notification_date) {
        this.notification_date = notification_date;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public void setNotification_time(String notification_time) {
        this.notification_time = notification_time;
    }
}
