// Stand-in for STM32CubeMX: the base of an IP's plugin, as the application loads and shows it.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

public abstract class IPUIPlugin implements ButtonStateConstants {
    public IP ip;
    public Mcu mcu;
    public String mState;
    public Container container;

    public abstract Component getUI();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void setConfigurationState() {
        mState = OK;
    }

    public String getConfigurationState() {
        return mState;
    }

    public void updateDiagram() {
        if (container != null) {
            Component ui = getUI();
            EventQueue.invokeLater(() -> {
                container.removeAll();
                container.add(ui);
                container.validate();
                container.repaint();
            });
        }
    }
}
