// Plain stand-in for the native label engine (a renderer that can't be had here): a group: it takes its members out of the document's list, keeps them, and gives them back on ungroup.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IGrpObj extends IPtObj {
    final List<IPtObj> members = new ArrayList<>();

    IGrpObj(ILbx owner) { super("Group", owner); }

    public List<IPtObj> getObjects() { return new ArrayList<>(members); }

    /** Members must be top-level objects of the document; the group takes the place of the front-most one. */
    public boolean group(ArrayList<IPtObj> list) {
        if (owner == null || list.size() < 2 || !owner.objects.containsAll(list) || owner.objects.contains(this)) return false;
        int at = 0;
        for (IPtObj o : list) at = Math.max(at, owner.objects.indexOf(o));
        owner.objects.add(at + 1, this);
        owner.objects.removeAll(list);
        members.addAll(list);
        updateSize();
        return true;
    }

    public void ungroup(ArrayList<IPtObj> out) {
        if (owner == null || !owner.objects.contains(this)) return;
        int at = owner.objects.indexOf(this);
        owner.objects.remove(at);
        owner.objects.addAll(at, members);
        out.addAll(members);
        members.clear();
        changed();
    }

    public void updateSize() {
        if (members.isEmpty()) return;
        Rect r = new Rect(members.get(0).pos);
        for (IPtObj o : members) r.union(o.pos);
        pos.set(r);
        changed();
    }

    @Override public void moveToPosition(Rect r) {
        int ow = Math.max(1, pos.width()), oh = Math.max(1, pos.height());
        for (IPtObj o : members) {
            Rect m = o.pos;
            o.moveToPosition(new Rect(r.left + (m.left - pos.left) * r.width() / ow, r.top + (m.top - pos.top) * r.height() / oh,
                    r.left + (m.right - pos.left) * r.width() / ow, r.top + (m.bottom - pos.top) * r.height() / oh));
        }
        super.moveToPosition(r);
    }

    @Override void paint(LbxPainter p, int flags) { for (IPtObj o : members) o.paint(p, flags); }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        LbxXml list = node.add("pt:objects");
        for (IPtObj o : members) ILbx.saveObject(list, o, files);
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml list = node.child("pt:objects");
        if (list != null) for (LbxXml c : list.children) { IPtObj o = owner.loadObject(c, files); if (o != null) members.add(o); }
    }
}
