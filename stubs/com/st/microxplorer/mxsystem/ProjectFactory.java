// Stand-in for STM32CubeMX: a project loaded from a .ioc file, and the plugins of its IPs.
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import java.beans.PropertyChangeEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ProjectFactory {
    public final Mcu mcu = new Mcu(this);
    public final List<IPUIPlugin> plugins = new ArrayList<>();

    public void load(Path file) throws Exception {
        Files.readAllLines(file).forEach(mcu::setIPParameter);
        for (IP ip : List.copyOf(mcu.ips.values())) {
            if (ip.name.matches(IpPluginManagement.ipMatch)) {
                IPUIPlugin plugin = (IPUIPlugin) IpPluginManagement.ipPluginClass.getConstructor().newInstance();
                plugin.ip = ip;
                plugin.mcu = mcu;
                plugin.onEnable();
                plugins.add(plugin);
            }
        }
        MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(this, "EventGuiEndLoadConfig", file.toString(), null));
    }
}
