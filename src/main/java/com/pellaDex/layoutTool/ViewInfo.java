/*
 * Pairs a view name with its id; getUpViewId upper-cases the id's first letter.
 */
package com.pellaDex.layoutTool;

public class ViewInfo {

    public String ViewName = "";
    public String ViewId = "";

    public String getUpViewId()
    {
        return ViewId.substring(0,1).toUpperCase()+ViewId.substring(1);
    }
}
