/*
 * Generates one Java source file per layout XML name. resolveLayout SAX-parses the layout and
 * collects, in document order, every element that has an app id. getViewType maps each tag to the
 * class name used in the imports, fields, casts and getters. isTextBinding chooses the argument
 * form in the generated bindData. createJavaClass builds the whole file as one string, and
 * doResolveLayout writes it as UTF-8. Files are named after LayoutInfo.LayoutName and overwritten
 * on each run.
 */
package com.pellaDex.layoutTool;

import com.veldavia.yianshi.yasbiz.proxy.helper.ComFn;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * 解析布局xml，为每个布局生成 layoutMapping/LayoutXxx.java：带id的控件（文档顺序）的id常量、字段、
 * 两个构造（Activity / View）、get方法和 bindData
 */
public class LayoutXmlHelper {

    /**
     * Root package written into the generated package line and imports; generated classes land in
     * its layoutMapping subpackage.
     */
    private static final String APP_PACKAGE = "com.veldavia.yianshi";

    public static void doResolveLayout(String uiClassRootPath, String layoutRootPath, String[] layoutXmlNames) throws SAXException, IOException {
        for (String layoutXmlName : layoutXmlNames) {
            LayoutInfo layoutInfo = resolveLayout(new File(layoutRootPath, layoutXmlName));
            layoutInfo.setLayoutXmlName(layoutXmlName);
            // The file name reads layoutInfo.LayoutName, so it is read only after setLayoutXmlName
            // has run.
            File javaFile = new File(uiClassRootPath, layoutInfo.LayoutName + ".java");
            // FileOutputStream truncates an existing file, so each run fully replaces the
            // generated class.
            Writer writer = new OutputStreamWriter(new FileOutputStream(javaFile), "UTF-8");
            writer.write(createJavaClass(layoutInfo));
            writer.close();
            // Logs the source name, the target path and how many views with ids were found.
            ComFn.printStr(layoutXmlName + " ---> " + javaFile.getPath() + " (" + layoutInfo.ViewInfoList.size() + " views)");
        }
    }

    // 收集带 android:id 的控件
    private static LayoutInfo resolveLayout(File layoutXml) throws SAXException, IOException {
        final LayoutInfo layoutInfo = new LayoutInfo();
        layoutInfo.ViewInfoList = new ArrayList<ViewInfo>();
        try {
            // Only opening tags are examined and nesting is ignored, so the view list is flat, in
            // document order.
            SAXParserFactory.newInstance().newSAXParser().parse(layoutXml, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    String id = attributes.getValue("android:id");
                    // Skips tags without an id, ids with no '/', and framework ids such as
                    // "@android:id/list". Both "@+id/title" and "@id/title" pass.
                    if (id == null || id.indexOf('/') < 0 || id.startsWith("@android:") || id.startsWith("@*android:")) {
                        return;
                    }
                    ViewInfo viewInfo = new ViewInfo();
                    viewInfo.ViewName = qName;
                    // Everything after the first '/' is the id. For example, "@+id/title" gives
                    // "title", which later names R.id.title, the constant titleId, the field
                    // mtitle and the getter.
                    viewInfo.ViewId = id.substring(id.indexOf('/') + 1);
                    layoutInfo.ViewInfoList.add(viewInfo);
                }
            });
        } catch (ParserConfigurationException e) {
            // A parser setup failure is rethrown as SAXException, so callers handle a single
            // checked type besides IOException.
            throw new SAXException(e);
        }
        return layoutInfo;
    }

    // 控件的完整类名
    private static String getViewType(ViewInfo viewInfo) {
        // A tag that contains a dot is already a fully qualified class and is returned unchanged,
        // for example "a.b.MyView".
        if (viewInfo.ViewName.contains(".")) {
            return viewInfo.ViewName;
        }
        if (viewInfo.ViewName.equals("WebView")) {
            return "android.webkit.WebView";
        }
        // include and fragment tags are typed as plain View in the generated code.
        if (viewInfo.ViewName.equals("include") || viewInfo.ViewName.equals("fragment")) {
            return "android.view.View";
        }
        if (viewInfo.ViewName.equals("View") || viewInfo.ViewName.equals("SurfaceView") || viewInfo.ViewName.equals("ViewStub")) {
            return "android.view." + viewInfo.ViewName;
        }
        // Any other short tag is treated as an android.widget class, so "ListView" becomes
        // "android.widget.ListView".
        return "android.widget." + viewInfo.ViewName;
    }

    // 有专门 setViewData 的控件用字段数组，其他用单个字段
    private static boolean isTextBinding(ViewInfo viewInfo) {
        // The match is on the exact short tag, so a fully qualified "android.widget.TextView" tag
        // returns false. Custom views match only by the ProductAttributeListView suffix.
        return viewInfo.ViewName.equals("TextView") || viewInfo.ViewName.equals("Button") || viewInfo.ViewName.equals("EditText")
                || viewInfo.ViewName.endsWith(".ProductAttributeListView");
    }

    private static String createJavaClass(LayoutInfo layoutInfo) {
        ArrayList<ViewInfo> views = layoutInfo.ViewInfoList;
        // The TreeSet yields sorted import lines with no duplicates, one for each distinct
        // android.widget type.
        Set<String> widgetImports = new TreeSet<String>();
        for (ViewInfo v : views) {
            if (getViewType(v).startsWith("android.widget.")) {
                widgetImports.add(getViewType(v));
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(APP_PACKAGE).append(".layoutMapping;\n\n");
        sb.append("import android.app.Activity;\n");
        sb.append("import android.view.View;\n");
        for (String widget : widgetImports) {
            sb.append("import ").append(widget).append(";\n");
        }
        sb.append("\nimport ").append(APP_PACKAGE).append(".R;\n");
        sb.append("import ").append(APP_PACKAGE).append(".layoutMapping.adapter.BaseLayout;\n");
        sb.append("import ").append(APP_PACKAGE).append(".layoutMapping.adapter.LayoutDataAdapter;\n");
        sb.append("import ").append(APP_PACKAGE).append(".yasbiz.proxy.helper.BaseModelDto;\n\n");
        sb.append("import java.util.HashMap;\nimport java.util.Iterator;\nimport java.util.Map;\n\n");
        // The generated body calls setViewData without qualifying it, so it relies on BaseLayout
        // to provide that method.
        sb.append("public class ").append(layoutInfo.LayoutName).append(" extends BaseLayout{\n\n");

        for (ViewInfo v : views) {
            // One constant per view, named after the id plus "Id", for example titleId =
            // R.id.title.
            sb.append("\t public static final int ").append(v.ViewId).append("Id = R.id.").append(v.ViewId).append(";\n");
        }
        sb.append("\n    protected android.app.Activity mCurActy;\n");
        for (ViewInfo v : views) {
            sb.append("    protected ").append(getViewType(v)).append(" m").append(v.ViewId).append(";\n");
        }

        // Two constructors with the same body: one finds the views on an Activity, the other on an
        // already inflated View, such as a list row.
        sb.append("\n    public ").append(layoutInfo.LayoutName).append("(Activity actyCtl ) {\n");
        for (ViewInfo v : views) {
            sb.append("        m").append(v.ViewId).append(" = (").append(getViewType(v)).append(") actyCtl.findViewById(R.id.").append(v.ViewId).append(");\n");
        }
        sb.append("    }\n");
        sb.append("    public ").append(layoutInfo.LayoutName).append("(View view){\n");
        for (ViewInfo v : views) {
            sb.append("        m").append(v.ViewId).append(" = (").append(getViewType(v)).append(") view.findViewById(R.id.").append(v.ViewId).append(");\n");
        }
        sb.append("    }\n\n");

        for (ViewInfo v : views) {
            // Getter names come from getUpViewId, and the generated switch cases call these
            // getters rather than the fields.
            sb.append("    public ").append(getViewType(v)).append(" get").append(v.getUpViewId()).append("(){\n");
            sb.append("        return m").append(v.ViewId).append(";    }\n");
        }

        // The generated bindData returns early if the adapter or the model is null. It then
        // applies BindJoinFiledList before BindFiledList, so for an id present in both maps the
        // plain field binding runs last.
        sb.append("\n\tpublic void bindData(LayoutDataAdapter adapter, BaseModelDto model) {\n\n");
        sb.append("        if(adapter == null || model == null){\n            return;\n        }\n\n");
        sb.append("        if(adapter.BindJoinFiledList != null){\n");
        sb.append("        Iterator<HashMap.Entry<Integer,LayoutDataAdapter.JoinData>> ite = adapter.BindJoinFiledList.entrySet().iterator();\n");
        sb.append("            while(ite.hasNext()){\n");
        sb.append("                Map.Entry entry = (Map.Entry)ite.next();\n");
        sb.append("                Object key=entry.getKey();\n");
        sb.append("                Object value = entry.getValue();\n\n");
        sb.append("            int resId= (Integer)key;\n");
        sb.append("            LayoutDataAdapter.JoinData joindata = (LayoutDataAdapter.JoinData)value;\n");
        sb.append("                switch (resId) {\n");
        for (ViewInfo v : views) {
            // Every view gets a case. A map key that matches no view falls through the switch with
            // no effect.
            sb.append("                    case R.id.").append(v.ViewId).append(" :\n");
            // Join bindings pass the entry's formatString and data through unchanged.
            sb.append("                            setViewData(adapter, get").append(v.getUpViewId()).append("(), model, joindata.formatString, joindata.data);\n");
            sb.append("                        break;\n");
        }
        sb.append("\n                }\n            }\n        }\n\n");
        sb.append("        if(adapter.BindFiledList != null) {\n");
        sb.append("            Iterator<HashMap.Entry<Integer, String>> ite = adapter.BindFiledList.entrySet().iterator();\n");
        sb.append("            while (ite.hasNext()) {\n");
        sb.append("                Map.Entry entry = (Map.Entry) ite.next();\n");
        sb.append("                Object key = entry.getKey();\n");
        sb.append("                Object value = entry.getValue();\n\n");
        sb.append("                int resId = (Integer) key;\n");
        sb.append("                String field = (String) value;\n");
        sb.append("                switch (resId) {\n");
        for (ViewInfo v : views) {
            sb.append("                    case R.id.").append(v.ViewId).append(":\n");
            // Plain field bindings always pass an empty format string.
            sb.append("                        setViewData(adapter, get").append(v.getUpViewId()).append("(), model, \"\", ")
                    .append(isTextBinding(v) ? "new String[]{field}" : "field").append(");\n");
            sb.append("                        break;\n");
        }
        // Closes, in order, the switch, the loop, the if block, bindData and the class.
        sb.append("\n                }\n            }\n        }\n\n\t}\n\t}\n");
        return sb.toString();
    }
}
