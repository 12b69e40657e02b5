// Stand-in for STM32CubeMX: an interrupt vector, its priority the NVIC IP's value (0 where not set).
package com.st.microxplorer.mcu;

public class NvicVector {
    private final String name;
    private final String priority;

    NvicVector(String name, IP nvic) {
        this.name = name;
        priority = nvic.values.getOrDefault(name, "");
    }

    public String getName() {
        return name;
    }

    public int getInterruptPreemptionPriority() {
        return priority.isEmpty() ? 0 : Integer.parseInt(priority);
    }
}
