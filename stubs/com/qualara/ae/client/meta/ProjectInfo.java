// Stands in for the analytic server's client API (com.qualara.ae.client.meta): what the server holds about a project.
package com.qualara.ae.client.meta;

import java.util.List;
import java.util.Map;

public class ProjectInfo {
    protected String name;
    protected List<String> participants;
    protected long timeStamp;
    protected Map<String, String> attributes;
    protected Map<String, String> systemAttributes;
    protected String description;
    protected boolean isPublic;
    private int numberOfVersionsToKeep;
    private boolean temp;

    public String getName() {
        return name;
    }

    public List<String> getPrincipals() {
        return participants;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Map<String, String> getSystemAttributes() {
        return systemAttributes;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public int getNumberOfVersionsToKeep() {
        return numberOfVersionsToKeep;
    }

    public void setNumberOfVersionsToKeep(int numberOfVersionsToKeep) {
        this.numberOfVersionsToKeep = numberOfVersionsToKeep;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp() {
        this.temp = true;
    }
}
