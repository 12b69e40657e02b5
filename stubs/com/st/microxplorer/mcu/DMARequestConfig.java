// Stand-in for STM32CubeMX: a request of a peripheral to the DMA.
package com.st.microxplorer.mcu;

public class DMARequestConfig {
    private final String requestName;

    DMARequestConfig(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getEmitterName() {
        return requestName.split("_")[0];
    }
}
