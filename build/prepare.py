#!/usr/bin/env python3
"""Build step before the compilers (called by Maven at generate-sources; run from the project root).

1. Unpacks the AARs that Maven copied to target/aars: classes.jar into target/classes, res/ into
   target/aar-res/<name> with the rewrites Debian's aapt v1 needs (see the README).
2. One aapt v1 run over src/main/res and every AAR's res/: R.java for the app and each library
   package (javadoc stripped), R.txt, and target/resources.ap_ with the assets; then type ids 1 (attr)
   and 4 are exchanged in all of them (see swap_attr_type).
3. Lays out the sources that are not on build/left-out.txt in target/src-build for kotlinc and javac.
4. Writes Robolectric's test_config.properties.
`--res-only` does step 2 alone (TARGET=dir puts its output elsewhere)."""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.abspath(os.environ.get("TARGET", "target"))
RES_ONLY = "--res-only" in sys.argv
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def unpack_aars():
    out = os.path.join(TARGET, "aar")
    for aar in sorted(glob.glob(os.path.join(ROOT, "target/aars/*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, name)
        if not os.path.isdir(dest):
            zipfile.ZipFile(aar).extractall(dest)
        yield name, dest


def extract_classes(aars):
    classes = os.path.join(ROOT, "target/classes")
    stamp = os.path.join(classes, ".aar-classes")
    if os.path.exists(stamp):
        return
    os.makedirs(classes, exist_ok=True)
    for _, dest in aars:
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs/*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    open(stamp, "w").close()


def fix_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\b[^>]*name=\"android:[^>]*>", lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([-\d.]+%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
    return text


def fix_res(name, dest):
    """Copies an AAR's res/ with the rewrites aapt v1 needs; returns the folder, or None."""
    src = os.path.join(dest, "res")
    if not os.path.isdir(src):
        return None
    out = os.path.join(TARGET, "aar-res", name)
    if os.path.isdir(out):
        return out
    macros = {}
    for f in glob.glob(os.path.join(src, "values*/*.xml")):
        for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(src):
        v = re.search(r"-v(\d+)$", d)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(out, d))
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            if f.endswith(".xml"):
                text = open(p, encoding="utf-8").read()
                for k, val in macros.items():
                    text = text.replace("@macro/" + k, val)
                if d.startswith("values"):
                    text = fix_values(text, macros)
                open(os.path.join(out, d, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copy(p, os.path.join(out, d, f))
    # every id of the library's R.txt, so that forward @id references in its layouts resolve
    rtxt = os.path.join(dest, "R.txt")
    if os.path.exists(rtxt):
        ids = sorted(set(re.findall(r"^int id (\w+) ", open(rtxt).read(), re.M)))
        os.makedirs(os.path.join(out, "values"), exist_ok=True)
        with open(os.path.join(out, "values", "aar-ids.xml"), "w") as w:
            w.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in ids) + "</resources>\n")
    return out


def lstar_package():
    """A tiny package "android" that declares attr lStar (API 31) with its public id, for aapt's -I."""
    apk = os.path.join(TARGET, "lstar.apk")
    if os.path.exists(apk):
        return apk
    d = os.path.join(TARGET, "lstar")
    os.makedirs(os.path.join(d, "res/values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
    open(os.path.join(d, "res/values/attrs.xml"), "w").write(
        '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    subprocess.check_call(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                           "-S", os.path.join(d, "res"), "-I", FRAMEWORK, "-F", apk])
    return apk


def app_res():
    """src/main/res, with navigation/ as xml/ (aapt v1 has no navigation type; see navigation_ids)."""
    out = os.path.join(TARGET, "app-res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree("src/main/res", out)
    nav = os.path.join(out, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(out, "xml"), exist_ok=True)
        for f in os.listdir(nav):
            shutil.move(os.path.join(nav, f), os.path.join(out, "xml", f))
        os.rmdir(nav)
    return out


def navigation_ids(text):
    """Adds R.navigation for the graphs under src/main/res/navigation, with their ids as xml resources."""
    names = [f[:-4] for f in sorted(os.listdir("src/main/res/navigation"))] if os.path.isdir("src/main/res/navigation") else []
    if not names:
        return text
    ids = "".join("        public static final int %s = xml.%s;\n" % (n, n) for n in names)
    return text.rstrip().rstrip("}") + "    public static final class navigation {\n" + ids + "    }\n}\n"


def run_aapt(aars):
    res_dirs, packages = [], []
    for name, dest in aars:
        out = fix_res(name, dest)
        if out:
            res_dirs.append(out)
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(re.search(r"package=\"([^\"]+)\"", open(os.path.join(dest, "AndroidManifest.xml")).read()).group(1))
    gen = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-I", lstar_package(), "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
           "--output-text-symbols", TARGET, "--extra-packages", ":".join(sorted(set(packages)))]
    if os.path.isdir("src/main/res"):
        cmd += ["-S", app_res()]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    subprocess.check_call(cmd)
    for f in glob.glob(os.path.join(gen, "**/R.java"), recursive=True):
        text = re.sub(r"/\*.*?\*/\s*", "", open(f).read(), flags=re.S)
        if f.endswith("com/motorola/gamemode/R.java"):
            text = navigation_ids(text)
        open(f, "w").write(text)
    swap_attr_type()


def swap_id(v):
    """0x7f01xxxx <-> 0x7f04xxxx; other values stay."""
    return v ^ 0x50000 if v >> 24 == 0x7f and (v >> 16 & 0xff) in (1, 4) else v


def swap_word(b, o, type_at=None):
    """Swaps the id at b[o]; with type_at, only if the Res_value type there is a reference or attribute."""
    if type_at is None or b[type_at] in (1, 2, 7, 8):
        struct.pack_into("<I", b, o, swap_id(struct.unpack_from("<I", b, o)[0]))


def swap_arsc(b):
    """The package's type chunks and type-name order, entry values, bag parents, keys and values."""
    pkg = 12 + struct.unpack_from("<I", b, 16)[0]
    pool = pkg + struct.unpack_from("<I", b, pkg + 268)[0]
    names = pool + struct.unpack_from("<H", b, pool + 2)[0]
    first, second, third, fourth = struct.unpack_from("<4I", b, names)
    struct.pack_into("<4I", b, names, fourth, second, third, first)
    o = pkg + struct.unpack_from("<H", b, pkg + 2)[0]
    while o < len(b):
        kind, head, size = struct.unpack_from("<HHI", b, o)
        if kind in (0x201, 0x202) and b[o + 8] in (1, 4):
            b[o + 8] ^= 5
        if kind == 0x201:
            count, start = struct.unpack_from("<II", b, o + 12)
            for off in struct.unpack_from("<%dI" % count, b, o + head):
                if off == 0xffffffff:
                    continue
                e = o + start + off
                esize, flags = struct.unpack_from("<HH", b, e)
                if not flags & 1:
                    swap_word(b, e + esize + 4, e + esize + 3)
                    continue
                swap_word(b, e + 8)
                for m in range(e + esize, e + esize + 12 * struct.unpack_from("<I", b, e + 12)[0], 12):
                    swap_word(b, m)
                    swap_word(b, m + 8, m + 7)
        o += size


def swap_xml(b):
    """A compiled XML file's resource map and the reference values of its attributes."""
    o = 8
    while o < len(b):
        kind, head, size = struct.unpack_from("<HHI", b, o)
        if kind == 0x180:
            for w in range(o + 8, o + size, 4):
                swap_word(b, w)
        if kind == 0x102:
            start, step, count = struct.unpack_from("<HHH", b, o + 24)
            for a in range(o + head + start, o + head + start + step * count, step):
                swap_word(b, a + 16, a + 15)
        o += size


def swap_attr_type():
    """aapt v1 gives attr the type id 1 and refuses another, while the code names attributes by numbers
    0x7f04xxxx (app/firstlaunch/StyleableAttrs, ids fixed in res/values/public.xml as 0x7f01xxxx).
    So types 1 and 4 change places in resources.ap_ (its resources.arsc and compiled XML files), the
    R.java files and R.txt; the attributes keep their order, so styleable arrays stay sorted."""
    ap = os.path.join(TARGET, "resources.ap_")
    with zipfile.ZipFile(ap) as z:
        entries = [(i, bytearray(z.read(i))) for i in z.infolist()]
    with zipfile.ZipFile(ap, "w") as z:
        for info, data in entries:
            if info.filename == "resources.arsc":
                swap_arsc(data)
            elif data[:4] == b"\x03\x00\x08\x00":
                swap_xml(data)
            z.writestr(info, bytes(data))
    for f in glob.glob(os.path.join(TARGET, "generated-sources/r/**/R.java"), recursive=True) + [os.path.join(TARGET, "R.txt")]:
        text = open(f).read()
        open(f, "w").write(re.sub(r"0x7f0([14])", lambda m: "0x7f0" + "41"[m.group(1) == "4"], text))


def lay_out_sources():
    left_out = {l.strip() for l in open("build/left-out.txt") if l.strip() and not l.startswith("#")}
    out = os.path.join(ROOT, "target/src-build")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, names in os.walk("src/main/java"):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), "src/main/java")
            if rel not in left_out:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy(os.path.join(root, n), os.path.join(out, rel))


def test_config():
    d = os.path.join(ROOT, "target/test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as w:
        w.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.motorola.gamemode\n"
                % (MANIFEST, os.path.join(ROOT, "target/resources.ap_")))


aars = list(unpack_aars())
if not RES_ONLY:
    extract_classes(aars)
run_aapt(aars)
if not RES_ONLY:
    lay_out_sources()
    test_config()
