#!/usr/bin/env python3
"""Build helper run by Maven in generate-sources: unpacks the AARs that target/aars.txt lists
(classes into target/classes, test-scope ones into target/test-classes), jetifies those still on
the support library, and runs Debian's aapt for R.java and the resource apk Robolectric loads.
Argument 1: a class path holding jetifier-processor."""
import io, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "com.zenladex.facemorph"
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
work = os.path.join(target, "aar")
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)

aars = []
for line in open(os.path.join(target, "aars.txt")):
    m = re.match(r"\s*([^:\s]+):([^:]+):aar:([^:]+):(\w+):(/\S+\.aar)", line)
    if m:
        aars.append(m.groups())

res_dirs, packages, seen_attrs = [], [], set()
ATTR = re.compile(r'<attr\s+name="([^":]+)"([^>]*?)(/>|>(.*?)</attr>)', re.S)

def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    def attr(m):
        name, defines = m.group(1), "format=" in m.group(2) or (m.group(4) or "").strip()
        if not defines:
            return m.group(0)
        if name in seen_attrs:
            return '<attr name="%s"/>' % name
        seen_attrs.add(name)
        return m.group(0)
    return ATTR.sub(attr, text)

for group, artifact, version, scope, path in aars:
    out = os.path.join(work, group + "_" + artifact)
    with zipfile.ZipFile(path) as z:
        jar = zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) if "classes.jar" in z.namelist() else None
        if jar and any(re.search(rb"android/support/(v7|annotation)/", jar.read(n)) for n in jar.namelist()):
            jetified = os.path.join(work, artifact + "-jetified.aar")
            subprocess.run(["java", "-cp", sys.argv[1], os.path.join(root, "build", "Jetify.java"), path, jetified], check=True)
            path = jetified
    with zipfile.ZipFile(path) as z:
        z.extractall(out)
    dest = os.path.join(target, "test-classes" if scope == "test" else "classes")
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        for d in sorted(os.listdir(res)):
            if d.startswith("values"):
                for f in os.listdir(os.path.join(res, d)):
                    p = os.path.join(res, d, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = fix_values(text)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
        res_dirs.append(res)
    rtxt = os.path.join(out, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        if pkg not in packages and pkg != APP_PACKAGE:
            packages.append(pkg)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "-M", manifest,
       "-S", os.path.join(root, "src", "main", "res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "--custom-package", APP_PACKAGE,
        "--extra-packages", ":".join(packages), "-J", gen, "-F", apk]
subprocess.run(cmd, check=True)

props = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, apk, APP_PACKAGE))
