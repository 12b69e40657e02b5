// Stand-in for STM32CubeMX: the configuration state of an IP's parameters.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;

public class ParamManager {
    private final IP ip;
    private String configurationState;

    public ParamManager(IP ip) {
        this.ip = ip;
    }

    public boolean hasOnlyValidValues() {
        return !ip.values.containsValue("");
    }

    public void setConfigurationState() {
        setConfigurationState(hasOnlyValidValues() ? ButtonStateConstants.OK : ButtonStateConstants.ERROR);
    }

    public void setConfigurationState(String state) {
        configurationState = state;
    }

    public String getConfigurationState() {
        return configurationState;
    }
}
