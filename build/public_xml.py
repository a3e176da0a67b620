#!/usr/bin/env python3
"""Writes <out>/{ids,public}.xml (out: the first argument) from R.java: every id that R names is defined, and
every resource that R names and src/main/res defines is pinned to the value R gives it."""
import glob, os, re, sys, xml.etree.ElementTree as ET

R = "src/main/java/com/valvalio/tcm/user/R.java"
values = {}  # (type, name) -> id
kind = None
for line in open(R, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"static final int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})", line)
    if m and kind != "styleable":
        values[(kind, m.group(1))] = m.group(2)

defined = {}  # (type, R name) -> resource name in res/
def define(kind, name):
    defined[(kind, name.replace(".", "_"))] = name
VALUE_TAGS = {"string", "color", "dimen", "bool", "style", "integer", "drawable", "attr"}
for path in glob.glob("src/main/res/*/*"):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    if folder != "values":
        define(folder, os.path.basename(path).split(".")[0])
        continue
    for el in ET.parse(path).getroot().iter():
        name = el.get("name")
        if not name or name.startswith("android:"):
            continue
        if el.tag == "item" and el.get("type"):
            define(el.get("type"), name)
        elif el.tag in VALUE_TAGS:
            define(el.tag, name)
        elif el.tag in ("string-array", "integer-array", "array"):
            define("array", name)

out = sys.argv[1]
os.makedirs(out, exist_ok=True)
ids = sorted(n for (k, n) in values if k == "id")
with open(out + "/ids.xml", "w") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % n for n in ids) + "</resources>\n")
with open(out + "/public.xml", "w") as f:
    f.write("<resources>\n")
    for (k, n), v in sorted(values.items(), key=lambda kv: kv[1]):
        if k == "id" or (k, n) in defined:
            f.write('  <public type="%s" name="%s" id="%s"/>\n' % (k, defined.get((k, n), n), v))
    f.write("</resources>\n")
