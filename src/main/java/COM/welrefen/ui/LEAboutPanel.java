package COM.welrefen.ui;

import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class LEAboutPanel
    extends Panel
{
    public LEAboutPanel() {
        setLayout (new BorderLayout (5, 5));
        add ("North", buildTopPanel());
        add ("Center", buildMainPanel());
    }

    Component buildTopPanel() {
        // Nesting an inset border inside a raised one gives the white-backed image a two-step
        // frame.
        LEBorderPanel b1 = new LEBorderPanel (LEBorderPanel.BORDER_RAISED);
        LEBorderPanel b2 = new LEBorderPanel (LEBorderPanel.BORDER_INSET);

        b1.setLayout (new BorderLayout (0, 0));
        b2.setLayout (new BorderLayout (0, 0));

        LEImageView iv = new LEImageView
            (LEResource.GetImage ("lucent.gif"), LEImageView.EAST);
        iv.setBackground (Color.white);
        b2.add ("Center", iv);
        b1.add ("Center", b2);

        return (b1);
    }

    Component buildMainPanel() {
        Panel panel = new Panel();

        panel.setLayout (new BorderLayout (0, 0));

        Font font = new Font ("TimesRoman", Font.BOLD, 36);
        Label lbl = new Label (LEAppInfo.getAppTitle(), Label.CENTER);
        lbl.setFont (font);

        Panel sub = new Panel();
        sub.setLayout (new BorderLayout (0, 0));
        sub.add ("North", lbl);
        lbl = new Label ("(c) 1998 Example Networks, "
            + "Inc. All rights reserved.", Label.CENTER);
        sub.add ("South", lbl);

        panel.add ("North", sub);

        sub = new Panel();
        sub.setLayout (new FlowLayout (FlowLayout.CENTER));

        // Three rows by two columns, filled row by row below: column 0 holds the bold captions and
        // column 1 the matching values.
        Component[][] comps = new Component[3][2];
        comps[0][0] = new Label ("Build Date:");
        comps[1][0] = new Label ("Debug Level:");
        comps[2][0] = new Label ("Debug Log:");
        comps[0][0].setFont (LEFont.getBoldFont());
        comps[1][0].setFont (LEFont.getBoldFont());
        comps[2][0].setFont (LEFont.getBoldFont());
        comps[0][1] = new Label (LEAppInfo.GetBuildDate(), Label.LEFT);
        
        // Thresholds are checked from high to low, so each level maps to the first band it
        // reaches. For example, 25 fails 40 and 30 and shows Errors Only, 0 to 19 shows Fatal
        // Errors Only, and any negative level shows No Debugging.
        int level = LEDebug.getLog().getLogLevel();
        if (level >= 40) {
            comps[1][1] = new Label ("Verbose", Label.LEFT);
        } else if (level >= 30) {
            comps[1][1] = new Label ("Debug", Label.LEFT);
        }else if (level >= 20) {
            comps[1][1] = new Label ("Errors Only", Label.LEFT);
        } else if (level >= 0) {
            comps[1][1] = new Label ("Fatal Errors Only", Label.LEFT);
        } else {
            comps[1][1] = new Label ("No Debugging", Label.LEFT);
        }
        
        // The shown path is the debug log file name resolved by LEAppInfo against the user's
        // application directory.
        String path = LEAppInfo.getUserAppDirPath
            ("debuglog.txt");
        comps[2][1] = new Label (path, Label.LEFT);
        
        LECompGrid grid = new LECompGrid (comps, 0, false);

        sub = new Panel();
        sub.setLayout (new FlowLayout (FlowLayout.CENTER));
        sub.add (grid);
        panel.add ("Center", sub);
        
        return (panel);
    }
}
