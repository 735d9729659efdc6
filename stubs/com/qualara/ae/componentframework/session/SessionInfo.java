// Stands in for the component framework's session (com.qualara.ae.componentframework.session): the native component that a wrapper drives.
package com.qualara.ae.componentframework.session;

public class SessionInfo {
    private final long componentPtr;

    public SessionInfo(long componentPtr) {
        this.componentPtr = componentPtr;
    }

    public long getComponentPtr() {
        return componentPtr;
    }

    @Override
    public String toString() {
        return "SessionInfo[" + componentPtr + "]";
    }
}
