/*
 * Plain holder for one session-table row: each of the seven fields is read and written only
 * through its own getter and setter, with no checks or conversion. The time stamp is kept as the
 * text given rather than parsed into a date.
 */
package spss.servercomponent.xsd;

/**
 * One row of the server's session table, as the SessionManager command lists it: the session's
 * id, description, user, temporary storage folder, role, persist flag and time stamp.
 */
public class SessionTableInfo {

    private String sessionID;
    private String desc;
    private String userName;
    private String tepmStorage;
    private String role;
    /**
     * Stays false until setPersist is called; every String field likewise stays null until its
     * setter runs.
     */
    private boolean persist;
    private String timeStamp;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTepmStorage() {
        return tepmStorage;
    }

    public void setTepmStorage(String tepmStorage) {
        this.tepmStorage = tepmStorage;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean getPersist() {
        return persist;
    }

    public void setPersist(boolean persist) {
        this.persist = persist;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
