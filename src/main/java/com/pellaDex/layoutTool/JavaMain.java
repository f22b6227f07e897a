/*
 * Runs the layout resolver once over a fixed list of layout file names, printing a start marker
 * before and an "all done" marker after.
 */
package com.pellaDex.layoutTool;

import com.veldavia.yianshi.yasbiz.proxy.helper.ComFn;

import java.io.IOException;

import org.xml.sax.SAXException;

public class JavaMain
{
    /**
     * Development entry point that resolves the listed layout files. The roots are the optional
     * arguments (output folder of the classes, layout folder); without them the author's Windows
     * paths are used.
     */
    public static void main(String[] args)
    {
        ComFn.printStr("main---------------");
        try {
            // Only args.length is checked, so passing a single argument replaces the class root
            // and keeps the default layout root.
            String uiClassRootPath = args.length > 0 ? args[0] : "C:\\ElevenWorkSpace\\dev\\project\\YAS\\Source\\AndroidClient\\YiAnShi\\app\\src\\main\\java\\com\\yas\\yianshi\\layoutMapping\\";
            String layoutRootPath = args.length > 1 ? args[1] : "C:\\ElevenWorkSpace\\dev\\project\\YAS\\Source\\AndroidClient\\YiAnShi\\app\\src\\main\\res\\layout\\";
            // Plain file names with their .xml extension, handed unchanged to the resolver
            // together with both roots.
            String[] layoutNameCollection = {
                    "activity_driver_logistics.xml",
                    "fragment_driver_logistics.xml",
                    "fragment_logistics_order_detail.xml",
                    "fragment_logistics_timing.xml",
                    "fragment_logistics_time_end.xml",
                    "fragment_logistics_statement.xml",
                    "fragment_statement.xml",
                    "fragment_edit_statement.xml",
                    "list_item_logistics_attribute_view.xml",
                    "list_item_logistics_fee_view.xml",
                    "list_item_order_payment_statement_fee_view.xml",
            };

            // Any SAXException or IOException that escapes this call is printed, and main still
            // goes on to print the final marker.
            LayoutXmlHelper.doResolveLayout(uiClassRootPath,layoutRootPath,layoutNameCollection);
        } catch (SAXException | IOException e) {
            e.printStackTrace();
        }
        ComFn.printStr("all done---------------");
    }
}
