// Stand-in for STM32CubeMX: the application's events.
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeSupport;

public class MxSystem extends PropertyChangeSupport {
    private static final MxSystem MX_SYSTEM = new MxSystem();

    private MxSystem() {
        super(MxSystem.class);
    }

    public static MxSystem getMxSystem() {
        return MX_SYSTEM;
    }
}
