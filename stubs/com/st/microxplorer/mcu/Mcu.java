// Stand-in for STM32CubeMX: the MCU of a project, its IPs, DMA requests and NVIC vectors.
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.ProjectFactory;
import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mcu {
    private static final Pattern IP_PARAMETER = Pattern.compile("(\\w+)\\.(\\w+)=(.*)");
    public final Map<String, IP> ips = new TreeMap<>();
    final Context context = new Context();
    private final ProjectFactory project;

    public Mcu(ProjectFactory project) {
        this.project = project;
    }

    public ProjectFactory getProject() {
        return project;
    }

    private IP getIP(String name) {
        return ips.computeIfAbsent(name, ipName -> new IP(ipName, this));
    }

    public void setIPParameter(String line) {
        Matcher matcher = IP_PARAMETER.matcher(line);
        if (matcher.matches()) {
            getIP(matcher.group(1)).values.put(matcher.group(2), matcher.group(3));
            MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(this, "EventMcuSetIPParameter", matcher.group(1), matcher.group(2)));
        }
    }

    public DmaSet getDmaSet() {
        return new DmaSet();
    }

    public NVICService getNVICService(Context context) {
        return context == this.context ? new NVICService(getIP("NVIC")) : null;
    }

    public class DmaSet {
        public List<IDMAService> getDMAServiceList() {
            IDMAService dmaService = () -> getIP("DMA").values.entrySet().stream().map(request -> new UserDMARequest(request.getKey(), request.getValue())).toList();
            return List.of(dmaService);
        }
    }
}
