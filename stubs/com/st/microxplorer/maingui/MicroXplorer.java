// Stand-in for STM32CubeMX: loads a project, shows its plugins, then sets each IP.parameter=value line typed.
package com.st.microxplorer.maingui;

import com.st.microxplorer.mxsystem.ProjectFactory;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import java.nio.file.Path;
import java.util.Scanner;
import javax.swing.JFrame;

public class MicroXplorer {
    public static void main(String[] args) {
        try {
            ProjectFactory project = new ProjectFactory();
            project.load(Path.of(args[0]));
            for (IPUIPlugin plugin : project.plugins) {
                JFrame frame = new JFrame(plugin.ip.name);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(900, 400);
                plugin.container = frame.getContentPane();
                plugin.updateDiagram();
                frame.setVisible(true);
            }
            Scanner input = new Scanner(System.in);
            while (input.hasNextLine()) {
                project.mcu.setIPParameter(input.nextLine());
            }
            project.plugins.forEach(IPUIPlugin::onDisable);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
