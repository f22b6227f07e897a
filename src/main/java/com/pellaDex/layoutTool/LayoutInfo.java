/*
 * Turns a layout XML file name into a class-style name and holds the layout's views.
 */
package com.pellaDex.layoutTool;

import java.util.ArrayList;

public class LayoutInfo {
    public String LayoutName = "";
    public ArrayList<ViewInfo> ViewInfoList = null;

    public void setLayoutXmlName(String layoutXmlFileName)
    {
        // Strips ".xml", then capitalizes each underscore part and prepends "Layout":
        // "fragment_statement.xml" gives "LayoutFragmentStatement"; the result is appended to any
        // existing LayoutName.
        String[] fileStrArr = layoutXmlFileName.replace(".xml","").split("_");
        for (String item:fileStrArr
             ) {
            this.LayoutName += item.substring(0,1).toUpperCase() + item.substring(1);
        }

        this.LayoutName = "Layout"+this.LayoutName;
    }
}
