#!/usr/bin/env python3
"""Writes each AAR's R class (its package from its manifest, its symbols from its R.txt) with the
ids that aapt gave the same resources in the app's R, so that library code finds its resources."""
import os, re, sys

app_r, aar_dir, out_dir = sys.argv[1], sys.argv[2], sys.argv[3]
text = open(app_r, encoding='utf-8').read()
values = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', text, flags=re.S):
    for name, value in re.findall(r'public static final int\[\] (\w+) = (\{.*?\});', body, flags=re.S):
        values[(cls, name)] = ('int[]', value)
    for name, value in re.findall(r'public static final int (\w+)\s*=\s*([^;]+);', body):
        values[(cls, name)] = ('int', value)

for name in sorted(os.listdir(aar_dir)):
    rtxt = os.path.join(aar_dir, name, 'R.txt')
    manifest = os.path.join(aar_dir, name, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.isfile(manifest) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    # An android: attribute newer than the framework given to aapt (android:lStar) is missing from
    # the app's styleable: it joins the library's copy of the array at its sorted place, with the
    # framework id that R.txt names, and the styleable's indexes follow.
    lines = [l.split() for l in open(rtxt, encoding='utf-8')]
    owners, ids, extra, owner = [], {}, {}, None
    for parts in lines:
        if len(parts) > 3 and parts[0] == 'int[]' and parts[1] == 'styleable':
            owner = parts[2]
            ids[owner] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', ' '.join(parts[3:]))]
        elif len(parts) == 4 and parts[1] == 'styleable' and ('styleable', parts[2]) not in values \
                and parts[2].startswith(f'{owner}_android_') and ('styleable', owner) in values:
            extra.setdefault(owner, {})[parts[2]] = ids[owner][int(parts[3])]
        owners.append(owner if len(parts) == 4 and parts[1] == 'styleable' else None)
    for owner, fields in extra.items():
        app_ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', values[('styleable', owner)][1])]
        new_ids = sorted(app_ids + list(fields.values()))
        values[('styleable', owner)] = ('int[]', '{ ' + ', '.join(f'0x{i:08x}' for i in new_ids) + ' }')
        for parts, of in zip(lines, owners):
            if of != owner:
                continue
            if parts[2] in fields:
                values[('styleable', parts[2])] = ('int', str(new_ids.index(fields[parts[2]])))
            elif ('styleable', parts[2]) in values:
                values[('styleable', parts[2])] = ('int', str(new_ids.index(app_ids[int(values[('styleable', parts[2])][1])])))
    classes = {}
    for parts in lines:
        if len(parts) < 3 or (parts[1], parts[2]) not in values:
            continue
        kind, value = values[(parts[1], parts[2])]
        classes.setdefault(parts[1], []).append(f'        public static {kind} {parts[2]} = {value};')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as out:
        out.write(f'package {package};\n\npublic final class R {{\n')
        for cls, lines in classes.items():
            out.write(f'    public static final class {cls} {{\n' + '\n'.join(lines) + '\n    }\n')
        out.write('}\n')
