#!/usr/bin/env python3
"""Links the app's resources with the libraries' into the resource apk that Robolectric reads, and
writes the R classes that the code and the libraries use.

Debian's aapt2 (Android 10 tools) links against Debian's framework-res.apk (API 29), so the
libraries' res folders are first prepared in a copy: `@macro/NAME` references are replaced by the
macro's value and the <macro> tags dropped; items, attrs and XML attributes that name an android:
attr missing from that framework (android:lStar, ...) are dropped; -v30 and newer folders are
dropped.

Resource ids: the committed R$TYPE.java tables under src/main/java and src/main/resource-ids.txt
(in aapt2's --stable-ids form) fix the ids that the code reads, so aapt2 gives each of those
resources that id.

R classes: each package in APP_PACKAGES gets every symbol; each library package gets the symbols
that its AAR's R.txt lists, with the app's values.

usage: aapt.py BASEDIR AARS_DIR OUT_DIR JAVA_DIR TEST_CONFIG_DIR
"""
import concurrent.futures, os, re, shutil, subprocess, sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.zalmetix.slopes"
# Packages whose R the code imports and that no AAR provides: they get the whole table.
APP_PACKAGES = [APP_PACKAGE, "com.zalmetix.slopes.ui", "com.zalmetix.slopes.data",
                "com.melvinia.beacon.ui", "app", "app.translation", "app.styles", "app.trip.manager", "app.trip.components",
                # The Mapbox stand-in's R packages (stubs/java): their resources are in src/main/res.
                "com.mapbox.maps", "com.mapbox.maps.plugin.gestures", "com.mapbox.maps.plugin.attribution"]
MIN_SDK, TARGET_SDK = "26", "34"

base, aars, out, java_dir, test_config_dir = sys.argv[1:6]
src_main = os.path.join(base, "src", "main")
work = os.path.join(out, "aapt")
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)


def framework_resources():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)", dump))


FRAMEWORK_RESOURCES = framework_resources()
MACRO_DEF = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ANDROID_REF = re.compile(r"[@?]android:(?:(\w+)/)?([\w.]+)")
# android: attrs that the libraries declare in a styleable but framework-res lacks: declared as the
# app's own attr of that name instead, so the styleable keeps its place for them.
moved_attrs, defined_attrs = set(), set()


def known(rtype, name):
    return f"{rtype}/{name}" in FRAMEWORK_RESOURCES


def unknown_ref(text):
    return any(not known(m.group(1) or "attr", m.group(2)) for m in ANDROID_REF.finditer(text))


def sanitize_values(text):
    def item(m):
        if not known("attr", m.group(1)) or unknown_ref(m.group(0)):
            return ""
        return m.group(0)

    def attr(m):
        if known("attr", m.group(1)):
            return m.group(0)
        moved_attrs.add(m.group(1))
        return f'<attr name="{m.group(1)}"/>'

    def element(m):
        if not unknown_ref(m.group(3)):
            return m.group(0)
        return m.group(1) + "#FF808080" + m.group(4) if m.group(2) == "color" else ""

    for tag in re.findall(r"<attr\b[^>]*>", text):
        name = re.search(r'name="(\w+)"', tag)
        if name and ("format=" in tag or not tag.endswith("/>")):
            defined_attrs.add(name.group(1))
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    text = re.sub(r'\s*<item\s+name="[^"]*"[^>]*>([^<]*)</item>',
                  lambda m: "" if unknown_ref(m.group(1)) else m.group(0), text)
    text = re.sub(r'<attr\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)', attr, text, flags=re.S)
    return re.sub(r'(\s*<(\w+)\s+name="[^"]*"[^>]*>)([^<]*)(</\2>)', element, text)


def sanitize_xml(text):
    def attribute(m):
        if m.group(1) == "android" and not known("attr", m.group(2)):
            return ""
        return "" if unknown_ref(m.group(3)) else m.group(0)

    return re.sub(r'\s+(\w+):(\w+)\s*=\s*"([^"]*)"', attribute, text)


def prepare_library(res, dest, macros):
    for folder in sorted(os.listdir(res)):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            target = os.path.join(dest, folder, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            text = MACRO_DEF.sub("", text)
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            text = sanitize_values(text) if folder.startswith("values") else sanitize_xml(text)
            open(target, "w", encoding="utf-8").write(text)


def compile_dir(res, zip_path):
    subprocess.run(["aapt2", "compile", "--dir", res, "-o", zip_path], check=True)
    return zip_path


def manifest_package(path):
    return re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read()).group(1)


def check_duplicates(res):
    """aapt2 lets a later values file silently replace an earlier one's entry: refuse that."""
    seen = {}
    for folder in sorted(os.listdir(res)):
        if not folder.startswith("values"):
            continue
        for name in sorted(os.listdir(os.path.join(res, folder))):
            text = open(os.path.join(res, folder, name), encoding="utf-8").read()
            for m in re.finditer(r'<(string|color|dimen|plurals|bool|integer|array|string-array|integer-array|'
                                 r'style|declare-styleable|item)\s[^>]*?name="([^"]+)"', text):
                kind = re.search(r'type="(\w+)"', m.group(0)) if m.group(1) == "item" else None
                if m.group(1) == "item" and not kind:
                    continue
                key = (folder, kind.group(1) if kind else m.group(1), m.group(2))
                if key in seen and seen[key] != name:
                    sys.exit(f"aapt.py: {key[1]} {key[2]} is defined in both {folder}/{seen[key]} and {folder}/{name}")
                seen[key] = name


if os.path.isdir(os.path.join(src_main, "res")):
    check_duplicates(os.path.join(src_main, "res"))

# Libraries, in name order; the app's own resources come last and take precedence.
libraries = []  # (name, package, R.txt or None)
macros = {}
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, "res")
    if os.path.isdir(res):
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for xml in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, xml), encoding="utf-8").read()
                    macros.update((m.group(1), m.group(2).strip()) for m in MACRO_DEF.finditer(text))
    manifest = os.path.join(aars, name, "AndroidManifest.xml")
    rtxt = os.path.join(aars, name, "R.txt")
    if os.path.exists(manifest):
        libraries.append((name, manifest_package(manifest), rtxt if os.path.exists(rtxt) else None))

for name, _, _ in libraries:
    res = os.path.join(aars, name, "res")
    if os.path.isdir(res) and os.listdir(res):
        prepare_library(res, os.path.join(work, "lib", name), macros)
moved = os.path.join(work, "lib", "0-moved-attrs", "values")
os.makedirs(moved)
with open(os.path.join(moved, "attrs.xml"), "w") as f:
    f.write("<resources>\n")
    for attr in sorted(moved_attrs - defined_attrs):
        f.write(f'  <attr name="{attr}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n')
    f.write("</resources>\n")
with concurrent.futures.ThreadPoolExecutor(os.cpu_count() or 2) as pool:
    jobs = [pool.submit(compile_dir, os.path.join(work, "lib", name), os.path.join(work, name + ".zip"))
            for name in sorted(os.listdir(os.path.join(work, "lib")))]
    app_res = os.path.join(src_main, "res")
    if os.path.isdir(app_res):
        jobs.append(pool.submit(compile_dir, app_res, os.path.join(work, "app.zip")))
    zips = [job.result() for job in jobs]

# Stable ids: resource-ids.txt, then the committed tables. The tables come from more than one
# build and disagree in places: the app's own (com.zalmetix.slopes, then .ui) go first, and a
# later entry whose name or id is already taken is left out.
ids, taken = {}, set()


def fix(key, value):
    if key not in ids and value not in taken:
        ids[key] = value
        taken.add(value)


extra = os.path.join(src_main, "resource-ids.txt")
if os.path.exists(extra):
    for line in open(extra):
        m = re.match(r"\s*[\w.]+:(\w+/\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if m:
            fix(m.group(1), int(m.group(2), 16))
tables = []
for root, _, files in os.walk(os.path.join(src_main, "java")):
    package = os.path.relpath(root, os.path.join(src_main, "java")).replace(os.sep, ".")
    for f in files:
        table = re.match(r"R\$(\w+)\.java$", f)
        if table and table.group(1) != "styleable":
            order = APP_PACKAGES.index(package) if package in APP_PACKAGES else len(APP_PACKAGES)
            tables.append((order, package, table.group(1), os.path.join(root, f)))
for _, _, rtype, path in sorted(tables):
    for field, value in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", open(path).read()):
        fix(f"{rtype}/{field}", int(value, 0))
stable = os.path.join(work, "stable-ids.txt")
with open(stable, "w") as f:
    for key, value in sorted(ids.items()):
        f.write(f"{APP_PACKAGE}:{key} = 0x{value:08x}\n")

apk = os.path.join(out, "resources.apk")
link = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(src_main, "AndroidManifest.xml"),
        "-o", apk, "--auto-add-overlay", "--no-version-vectors", "--stable-ids", stable,
        "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
        "--output-text-symbols", os.path.join(work, "R.txt")]
for z in zips:
    link += ["-R", z]
if os.path.isdir(os.path.join(src_main, "assets")):
    link += ["-A", os.path.join(src_main, "assets")]
subprocess.run(link, check=True)

# R classes from the linked symbols.
symbols = {}  # (type, name) -> line
for line in open(os.path.join(work, "R.txt")):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    symbols[(rtype, name)] = (kind, value)


def write_r(package, keys):
    """keys: (type, name) pairs, or (type, name, the symbol whose value it takes)."""
    by_type = {}
    for key in sorted(keys):
        by_type.setdefault(key[0], []).append((key[1], key[-1]))
    lines = [f"package {package};", "", "public final class R {"]
    for rtype, names in sorted(by_type.items()):
        lines.append(f"  public static final class {rtype} {{")
        for name, source in names:
            kind, value = symbols[(rtype, source)]
            if kind == "int[]":
                lines.append(f"    public static final int[] {name} = {value.replace('{', '{ ')};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(java_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


shutil.rmtree(java_dir, ignore_errors=True)
written = set()
for package in APP_PACKAGES:
    write_r(package, [(rtype, name) for rtype, name in symbols])
    written.add(package)
for name, package, rtxt in libraries:
    if package in written or rtxt is None:
        continue
    keys = set()
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in symbols:
            keys.add((parts[1], parts[2]))
        elif len(parts) == 4 and (parts[1], parts[2].replace("_android_", "_")) in symbols:
            # A styleable index of an android: attr that was declared as the app's own attr.
            keys.add((parts[1], parts[2], parts[2].replace("_android_", "_")))
    write_r(package, keys)
    written.add(package)

os.makedirs(os.path.join(test_config_dir, "com", "android", "tools"), exist_ok=True)
with open(os.path.join(test_config_dir, "com", "android", "tools", "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={apk}\n")
    f.write(f"android_merged_manifest={os.path.join(src_main, 'AndroidManifest.xml')}\n")
    f.write(f"android_merged_assets={os.path.join(src_main, 'assets')}\n")
    f.write(f"android_custom_package={APP_PACKAGE}\n")
