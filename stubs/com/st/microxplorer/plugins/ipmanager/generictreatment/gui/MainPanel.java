// Stand-in for STM32CubeMX: the panel of an IP's parameters, semaphores and state.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MainPanel extends JPanel {
    public MainPanel(IPUIPlugin plugin, ParamManager paramManager) {
        super(new BorderLayout());
        String[][] rows = plugin.ip.values.entrySet().stream().map(e -> new String[] {e.getKey(), e.getValue()}).toArray(String[][]::new);
        add(new JScrollPane(new JTable(rows, new String[] {"Parameter", "Value"})), BorderLayout.WEST);
        add(new JScrollPane(new JList<>(plugin.ip.parser.semaphores.keySet().toArray())), BorderLayout.CENTER);
        add(new JLabel("State: " + paramManager.getConfigurationState()), BorderLayout.SOUTH);
    }
}
