#!/usr/bin/env python3
"""Writes the Compose resources accessors (Res) and the strings file of one generated.resources
package, the way the Compose resources Gradle plugin lays them out, for this Maven build.
Usage: gen_compose_res.py <package> strings=a,b plurals=c drawables=d.png fonts=e.ttf
A string's text is its own name (the project gives no wording); an entry name=text gives the text
that its callers fill, its name and their placeholders (strings=a,b=b %1$d)."""
import base64, os, sys

root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
pkg = sys.argv[1]
args = dict(a.split('=', 1) for a in sys.argv[2:])
lst = lambda k: [x for x in args.get(k, '').split(',') if x]
texts = dict(x.split('=', 1) for x in lst('strings') + lst('plurals') if '=' in x)
strings, plurals = [x.split('=')[0] for x in lst('strings')], [x.split('=')[0] for x in lst('plurals')]
drawables, fonts = lst('drawables'), lst('fonts')
base = 'composeResources/' + pkg + '/'
cvr_path = base + 'values/strings.commonMain.cvr'
lines, items = [], {}
off = 0
for kind, names in (('string', strings), ('plurals', plurals)):
    for n in sorted(names):
        b64 = base64.b64encode(texts.get(n, n).encode()).decode()
        line = f'{kind}|{n}|' + (f'one:{b64},other:{b64}' if kind == 'plurals' else b64)
        items[n] = (off, len(line.encode()))
        lines.append(line)
        off += len(line.encode()) + 1
res_dir = os.path.join(root, 'src/main/resources', base)
os.makedirs(os.path.join(res_dir, 'values'), exist_ok=True)
if lines:
    open(os.path.join(root, 'src/main/resources', cvr_path), 'w').write('\n'.join(lines) + '\n')
k = ['// Compose resources accessors of this package, as the resources plugin generates them.',
     '@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)', '',
     f'package {pkg}', '',
     'import org.jetbrains.compose.resources.DrawableResource',
     'import org.jetbrains.compose.resources.FontResource',
     'import org.jetbrains.compose.resources.PluralStringResource',
     'import org.jetbrains.compose.resources.ResourceItem',
     'import org.jetbrains.compose.resources.StringResource', '',
     'object Res {', '    object string', '    object plurals', '    object drawable', '    object font', '}', '']
for n in sorted(strings):
    o, s = items[n]
    k.append(f'val Res.string.{n}: StringResource by lazy {{ StringResource("string:{n}", "{n}", setOf(ResourceItem(setOf(), "{cvr_path}", {o}, {s}))) }}')
for n in sorted(plurals):
    o, s = items[n]
    k.append(f'val Res.plurals.{n}: PluralStringResource by lazy {{ PluralStringResource("plurals:{n}", "{n}", setOf(ResourceItem(setOf(), "{cvr_path}", {o}, {s}))) }}')
for f in sorted(drawables):
    n = f.rsplit('.', 1)[0]
    k.append(f'val Res.drawable.{n}: DrawableResource by lazy {{ DrawableResource("drawable:{n}", setOf(ResourceItem(setOf(), "{base}drawable/{f}", -1, -1))) }}')
for f in sorted(fonts):
    n = f.rsplit('.', 1)[0]
    k.append(f'val Res.font.{n}: FontResource by lazy {{ FontResource("font:{n}", setOf(ResourceItem(setOf(), "{base}font/{f}", -1, -1))) }}')
out = os.path.join(root, 'src/main/java', pkg.replace('.', '/'), 'Res.kt')
os.makedirs(os.path.dirname(out), exist_ok=True)
open(out, 'w').write('\n'.join(k) + '\n')
