// Stand-in for STM32CubeMX: a DMA request of the project, from "USART2_TX=DMA1_Channel7[,REQUEST...]".
package com.st.microxplorer.mcu;

import java.util.Arrays;
import java.util.List;

public class UserDMARequest extends DMARequestConfig {
    private final String[] values;

    UserDMARequest(String name, String value) {
        super(name);
        values = value.split(",");
    }

    public String getName() {
        return getRequestName();
    }

    public String getFlowName() {
        return values[0];
    }

    public List<DMARequestConfig> getConfigs() {
        return values.length == 1 ? null : Arrays.stream(values, 1, values.length).map(DMARequestConfig::new).toList();
    }
}
