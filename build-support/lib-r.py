# Build helper: an R class for each AAR's package, as the Android build makes them. Library code
# reads its own resources through its package's R at run time; every field here points at the
# app's merged R (made by aapt), keeping only the symbols the library's R.txt names.
# Usage: python3 lib-r.py <aar-res-dir> <generated-r-dir> <app-package> <skip-package>...
import glob, os, re, sys

aar_res, out, app_pkg, skip = sys.argv[1], sys.argv[2], sys.argv[3], set(sys.argv[4:])
app_r = open(os.path.join(out, app_pkg.replace('.', '/'), 'R.java'), encoding='utf-8').read()
have = set()
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
    for f in re.finditer(r'public static final int(?:\[\])? (\w+)', cls.group(2)):
        have.add((cls.group(1), f.group(1)))

packages = {}
for d in sorted(glob.glob(os.path.join(aar_res, '*'))):
    manifest, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        continue
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    if not m or m.group(1) in skip or m.group(1) == app_pkg:
        continue
    symbols = packages.setdefault(m.group(1), set())
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3 and (parts[1], parts[2]) in have:
            symbols.add((parts[0], parts[1], parts[2]))

for pkg, symbols in packages.items():
    by_type = {}
    for kind, typ, name in sorted(symbols):
        by_type.setdefault(typ, []).append((kind, name))
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for typ, fields in sorted(by_type.items()):
        lines.append('    public static final class %s {' % typ)
        for kind, name in fields:
            java_type = 'int[]' if kind == 'int[]' else 'int'
            lines.append('        public static final %s %s = %s.R.%s.%s;' % (java_type, name, app_pkg, typ, name))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(out, pkg.replace('.', '/'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
print('library R classes:', len(packages))
