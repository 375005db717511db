#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied: each one's res/, assets/, R.txt and manifest to
OUT/<artifact>/ (for aapt2), and the classes of its classes.jar and libs/*.jar into CLASSES (the
jar that the app compiles against), with their Kotlin module files. The first copy of a class wins.

usage: unpack.py AAR_DIR OUT CLASSES
"""
import io, os, shutil, sys, zipfile

aar_dir, out, classes = sys.argv[1:4]
# A changed library version leaves the old one's classes behind (the first copy wins): start afresh
# whenever the set of AARs differs from the one last unpacked.
stamp = "\n".join(f"{n} {os.path.getsize(os.path.join(aar_dir, n))}" for n in sorted(os.listdir(aar_dir)))
stamp_file = os.path.join(classes, ".unpacked-aars")
if not os.path.exists(stamp_file) or open(stamp_file).read() != stamp:
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(out, ignore_errors=True)
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry.endswith("/"):
                continue
            if entry in ("AndroidManifest.xml", "R.txt") or entry.startswith(("res/", "assets/")):
                aar.extract(entry, dest)
            elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for cls in jar.namelist():
                        if cls.startswith("META-INF/") and cls.endswith(".kotlin_module"):
                            # Kotlin finds a library's top-level functions through these; two
                            # AARs may use one module name, so each copy is named after its AAR.
                            target = os.path.join(classes, "META-INF", name[:-4] + "." + os.path.basename(cls))
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, "wb") as f:
                                f.write(jar.read(cls))
                            continue
                        if cls.endswith("/") or cls.startswith("META-INF/") or cls == "module-info.class":
                            continue
                        target = os.path.join(classes, cls)
                        if not os.path.exists(target):
                            jar.extract(cls, classes)
os.makedirs(classes, exist_ok=True)
with open(stamp_file, "w") as f:
    f.write(stamp)
