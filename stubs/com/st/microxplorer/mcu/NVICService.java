// Stand-in for STM32CubeMX: the interrupt vectors of the NVIC IP.
package com.st.microxplorer.mcu;

import java.util.List;

public class NVICService {
    private final IP nvic;

    NVICService(IP nvic) {
        this.nvic = nvic;
    }

    public NvicVector getVectorFromFlow(UserDMARequest request) {
        return new NvicVector(request.getFlowName() + "_IRQn", nvic);
    }

    public List<NvicVector> getVectors(String instance) {
        return nvic.values.keySet().stream().filter(name -> name.startsWith(instance + "_")).map(name -> new NvicVector(name, nvic)).toList();
    }
}
