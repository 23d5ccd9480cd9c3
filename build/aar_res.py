#!/usr/bin/env python3
"""Prepares the AARs' resources for Debian's aapt (aapt1), which reads the older resource syntax:
<id name=.../> becomes <item type="id" .../>, each @macro/ (aapt2 only) is replaced by its value,
@id/ outside values becomes @+id/, and an attribute
named twice in one declare-styleable is kept once. Prints the aapt arguments: one -S per AAR with
resources (aar_r.py then writes each library's R class)."""
import os, re, shutil, subprocess, sys

aar_dir, out_dir = sys.argv[1], sys.argv[2]
shutil.rmtree(out_dir, ignore_errors=True)
dirs = []
# attributes of the android package that the framework-res.apk given to aapt knows
known = set(re.findall(r'android:attr/([A-Za-z0-9_]+)', subprocess.run(
    ['aapt', 'dump', 'resources', sys.argv[3]], capture_output=True, text=True).stdout))
def known_attr(m):
    return m.group(0) if m.group(1) in known else ''
for name in sorted(os.listdir(aar_dir)):
    src = os.path.join(aar_dir, name, 'res')
    manifest = os.path.join(aar_dir, name, 'AndroidManifest.xml')
    if not os.path.isdir(src) or not os.path.isfile(manifest):
        continue
    dst = os.path.join(out_dir, name)
    # framework-res.apk of Debian is of an older API level: qualifiers past it are left out
    shutil.copytree(src, dst, ignore=lambda d, names: [n for n in names if d == src and re.search(r'-v(\d+)$', n) and int(re.search(r'-v(\d+)$', n).group(1)) > 30])
    macros = {}
    for root, _, files in os.walk(dst):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    def expand(value):
        while value.startswith('@macro/'):
            value = macros[value[len('@macro/'):]]
        return value
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(m.group(0)), s)
            if os.path.basename(root).startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<macro\b.*?</macro>', '', s, flags=re.S)
                s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
                s = re.sub(r'<attr name="android:([A-Za-z0-9_]+)"\s*/>', known_attr, s)
                s = re.sub(r'<item name="android:([A-Za-z0-9_]+)">[^<]*</item>', known_attr, s)
                def dedupe(m):
                    seen = set()
                    def one(a):
                        if a.group(1) in seen:
                            return ''
                        seen.add(a.group(1))
                        return a.group(0)
                    return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))
                s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, s, flags=re.S)
            else:
                s = s.replace('"@id/', '"@+id/')
            open(p, 'w', encoding='utf-8').write(s)
    dirs.append(dst)
print(' '.join('-S ' + d for d in dirs))
