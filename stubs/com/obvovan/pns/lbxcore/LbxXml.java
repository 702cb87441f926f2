// Plain stand-in for the native label engine (a renderer that can't be had here): the element
// tree of a .lbx's label.xml, written and parsed here, and the copying of property objects to and
// from element attributes.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;
import android.util.Base64;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class LbxXml {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<>();
    String text = "";
    final List<LbxXml> children = new ArrayList<>();

    LbxXml(String name) { this.name = name; }

    LbxXml add(String childName) {
        LbxXml c = new LbxXml(childName);
        children.add(c);
        return c;
    }

    LbxXml put(String key, Object value) {
        attrs.put(key, String.valueOf(value));
        return this;
    }

    String get(String key, String def) {
        String v = attrs.get(key);
        return v == null ? def : v;
    }

    int getInt(String key, int def) {
        try { return Integer.parseInt(get(key, "")); } catch (NumberFormatException e) { return def; }
    }

    LbxXml child(String childName) {
        for (LbxXml c : children) if (c.name.equals(childName)) return c;
        return null;
    }

    /** Lengths are kept as points ("12.5pt"); one point is 10 core units. */
    static String pt(float units) { return String.format(Locale.US, "%.1fpt", units / 10f); }

    static int units(String pt, int def) {
        if (pt == null) return def;
        try { return Math.round(Float.parseFloat(pt.replace("pt", "").replace(',', '.')) * 10f); } catch (NumberFormatException e) { return def; }
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> e : attrs.entrySet()) sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
        sb.append('>').append(escape(text));
        for (LbxXml c : children) c.write(sb);
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    static LbxXml parse(InputStream in) throws Exception {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setInput(in, "UTF-8");
        LbxXml root = null, current = null;
        List<LbxXml> stack = new ArrayList<>();
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                LbxXml n = new LbxXml(p.getName());
                for (int i = 0; i < p.getAttributeCount(); i++) n.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
                if (current != null) current.children.add(n); else root = n;
                stack.add(n);
                current = n;
            } else if (ev == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
                current = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            } else if (ev == XmlPullParser.TEXT && current != null) {
                current.text += p.getText();
            }
        }
        return root;
    }

    /** Public fields become attributes; nested property objects become child elements named after the field. */
    static void dump(LbxXml node, Object bean) {
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(bean);
                if (v == null) continue;
                Class<?> t = f.getType();
                if (t.isPrimitive() || v instanceof String || v instanceof Enum) node.put(f.getName(), v instanceof Enum ? ((Enum<?>) v).name() : v);
                else if (v instanceof byte[]) node.put(f.getName(), Base64.encodeToString((byte[]) v, Base64.NO_WRAP));
                else if (v instanceof Rect) node.put(f.getName(), ((Rect) v).flattenToString());
                else if (v instanceof Vector) node.put(f.getName(), android.text.TextUtils.join(",", (Vector<?>) v));
                else dump(node.add(f.getName()), v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    /** Copies the public fields of from into to, as a save and a load would. */
    static void copy(Object from, Object to) {
        LbxXml n = new LbxXml("copy");
        dump(n, from);
        fill(n, to);
    }

    static void fill(LbxXml node, Object bean) {
        if (node == null) return;
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Class<?> t = f.getType();
            String v = node.attrs.get(f.getName());
            try {
                if (t == int.class) { if (v != null) f.setInt(bean, Integer.parseInt(v)); }
                else if (t == boolean.class) { if (v != null) f.setBoolean(bean, Boolean.parseBoolean(v)); }
                else if (t == String.class) { if (v != null) f.set(bean, v); }
                else if (t.isEnum()) { if (v != null) f.set(bean, Enum.valueOf((Class<Enum>) t, v)); }
                else if (t == byte[].class) { if (v != null) f.set(bean, Base64.decode(v, Base64.NO_WRAP)); }
                else if (t == Rect.class) { if (v != null) f.set(bean, Rect.unflattenFromString(v)); }
                else if (t == Vector.class) {
                    Vector<Integer> list = new Vector<>();
                    if (v != null && !v.isEmpty()) for (String s : v.split(",")) list.add(Integer.parseInt(s.trim()));
                    f.set(bean, list);
                } else fill(node.child(f.getName()), f.get(bean));
            } catch (Exception e) {
                // a value this engine can't read keeps its default
            }
        }
    }
}
