#!/usr/bin/env python3
"""Android resources without the Android Gradle plugin (see shared/BUILD.md).

Run by Maven in generate-sources with the project root as argument. It
 1. wipes target/classes and target/test-classes (javac inlines R constants),
 2. unpacks each AAR named in target/aar-classpath.txt: its classes into target/classes, its res
    into target/aar/<name>/res, rewritten where aapt v1 and the API 29 framework reject it,
 3. packages src/main/res with the AAR res through Debian's aapt into target/resources.ap_, with
    the app's R.java and R.txt,
 4. writes each library package's R.java from its R.txt with the app's ids, compiles all R classes
    into target/classes,
 5. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
CLASSES, TEST_CLASSES = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
AAR_DIR, GEN = os.path.join(T, 'aar'), os.path.join(T, 'generated-r')


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
        sys.exit(f'failed: {" ".join(cmd[:3])} ...')
    return r.stdout


def unpack_aars():
    aars = [p for p in open(os.path.join(T, 'aar-classpath.txt')).read().strip().split(os.pathsep) if p]
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(AAR_DIR, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        libdir = os.path.join(out, 'libs')
        jars = [os.path.join(out, 'classes.jar')] + ([os.path.join(libdir, j) for j in sorted(os.listdir(libdir))] if os.path.isdir(libdir) else [])
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        # Kotlin finds a library's top-level functions through its .kotlin_module.
                        if not n.startswith('META-INF/') or n.startswith('META-INF/services/') or n.endswith('.kotlin_module'):
                            z.extract(n, CLASSES)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        res = os.path.join(out, 'res')
        if os.path.isdir(res):
            fix_res(res)
        libs.append((pkg, out, res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_res(res):
    for d in os.listdir(res):
        if api_level(d) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values = [os.path.join(res, d, f) for d in os.listdir(res) if d.startswith('values')
              for f in os.listdir(os.path.join(res, d)) if f.endswith('.xml')]
    for f in values:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[m.group(1)] = m.group(2)
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            s = o = open(p).read()
            if macros:
                s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
                s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if d.startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
                s = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', s)
                s = re.sub(r'<item name="android:lStar">[^<]*</item>', '', s)
            else:
                s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            if s != o:
                open(p, 'w').write(s)


def ids_file(dirs, path):
    names = set()
    for res in dirs:
        for d, _, fs in os.walk(res):
            for f in fs:
                if f.endswith('.xml'):
                    names.update(re.findall(r'@\+?id/([\w.]+)', open(os.path.join(d, f), errors='replace').read()))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        o.writelines(f'  <item type="id" name="{n}"/>\n' for n in sorted(names))
        o.write('</resources>\n')


def aapt(res_dirs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', GEN, '--output-text-symbols', GEN, '-F', os.path.join(T, 'resources.ap_')]
    for d in res_dirs:
        cmd += ['-S', d]
    run(cmd)


def parse_rtxt(path):
    """[(type, name, java type, value)] in file order."""
    out = []
    for line in open(path):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)$', line.strip())
        if m:
            out.append((m.group(2), m.group(3), m.group(1), m.group(4)))
    return out


def placeholders(libs, app_symbols, path):
    """Library symbols the app's packaging lacks (their res lived only in -v31+ folders)."""
    kinds = {'color': '<color name="{}">#FF808080</color>', 'dimen': '<dimen name="{}">0dp</dimen>',
             'string': '<string name="{}"></string>', 'bool': '<bool name="{}">false</bool>',
             'integer': '<integer name="{}">0</integer>', 'id': '<item type="id" name="{}"/>',
             'attr': '<attr name="{}" format="reference"/>', 'style': '<style name="{}"/>',
             'drawable': '<drawable name="{}">#00000000</drawable>'}
    wanted = set()
    for _, out, _ in libs:
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt):
            for typ, name, jt, _ in parse_rtxt(rtxt):
                if typ in kinds and (typ, name) not in app_symbols:
                    wanted.add((typ, name))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for typ, name in sorted(wanted):
            o.write('  ' + kinds[typ].format(name.replace('_', '.') if typ == 'style' else name) + '\n')
        o.write('</resources>\n')
    return bool(wanted)


def library_r(libs, app_pkg):
    app = {(t, n): (jt, v) for t, n, jt, v in parse_rtxt(os.path.join(GEN, 'R.txt'))}
    seen = {app_pkg}
    for pkg, out, _ in libs:
        rtxt = os.path.join(out, 'R.txt')
        if pkg in seen or not os.path.exists(rtxt):
            continue
        seen.add(pkg)
        by_type = {}
        for typ, name, jt, _ in parse_rtxt(rtxt):
            if (typ, name) in app:
                by_type.setdefault(typ, []).append((name,) + app[(typ, name)])
        d = os.path.join(GEN, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as o:
            o.write(f'package {pkg};\n\npublic final class R {{\n')
            for typ, fields in sorted(by_type.items()):
                o.write(f'  public static final class {typ} {{\n')
                for name, jt, v in fields:
                    o.write(f'    public static final {jt} {name} = {v};\n' if jt == 'int'
                            else f'    public static final int[] {name} = {{ {v.strip("{} ")} }};\n')
                o.write('  }\n')
            o.write('}\n')


def main():
    for d in (CLASSES, TEST_CLASSES, AAR_DIR):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(CLASSES)
    os.makedirs(TEST_CLASSES)
    libs = unpack_aars()
    lib_res = [r for _, _, r in libs if r]
    extra = os.path.join(T, 'extra-res')
    shutil.rmtree(extra, ignore_errors=True)
    ids_file([APP_RES] + lib_res, os.path.join(extra, 'values', 'ids.xml'))
    dirs = [APP_RES] + lib_res + [extra]
    aapt(dirs)
    app_symbols = {(t, n) for t, n, _, _ in parse_rtxt(os.path.join(GEN, 'R.txt'))}
    if placeholders(libs, app_symbols, os.path.join(T, 'placeholder-res', 'values', 'placeholders.xml')):
        aapt(dirs + [os.path.join(T, 'placeholder-res')])
    app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    library_r(libs, app_pkg)
    # The app's own ad module reads the app's ids through its R, as AGP gives a library module.
    own = os.path.join(GEN, 'com', 'hm', 'admanagerx')
    os.makedirs(own, exist_ok=True)
    with open(os.path.join(own, 'R.java'), 'w') as o:
        o.write(open(os.path.join(GEN, 'R.java')).read().replace(f'package {app_pkg};', 'package com.hm.admanagerx;', 1))
    sources = [os.path.join(d, f) for d, _, fs in os.walk(GEN) for f in fs if f.endswith('.java')]
    run(['javac', '-nowarn', '-d', CLASSES, '--release', '17'] + sources)
    props = os.path.join(TEST_CLASSES, 'com/android/tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as o:
        o.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(T, "resources.ap_")}\n'
                f'android_custom_package={app_pkg}\n')


main()
