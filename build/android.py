#!/usr/bin/env python3
"""Android build steps that Maven lacks, run in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes go
to target/classes or target/test-classes, their resources go with src/main/res through aapt,
which writes R.java to target/generated-sources/r and the resources to target/resources.ap_.
Last it makes the mail stand-in's certificate and writes the test_config.properties through
which Robolectric finds those resources.
"""
import glob, os, re, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
KEPT_R = {"android.arch.persistence.room.guava"}  # hand-kept R.java in src/main/java


def unpack(scope, classes):
    """Unpacks each AAR of the scope; returns their folders, support ones before androidx ones."""
    folders = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", scope, "*.aar")),
                      key=lambda a: os.path.basename(a).startswith("androidx.")):
        folder = aar[:-4]
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        # Some classes ship in both a support and an androidx AAR, with different contents.
        skip = "android/support/" if os.path.basename(aar).startswith("androidx.") else "androidx/"
        for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith(skip)])
        folders.append(folder)
    return folders


def single_enum_attrs(folders):
    """aapt1 refuses a second definition of an attr with enum or flag values: keep the first."""
    seen = set()
    pattern = re.compile(r'<attr [^>]*?name="([^"]+)"[^>]*?(?<!/)>(.*?)</attr>', re.S)
    for folder in folders:
        for path in sorted(glob.glob(os.path.join(folder, "res", "values*", "*.xml"))):
            with open(path, encoding="utf-8") as f:
                text = f.read()

            def rewrite(m):
                if "<enum" not in m.group(2) and "<flag" not in m.group(2):
                    return m.group(0)
                if m.group(1) in seen:
                    return '<attr name="%s"/>' % m.group(1)
                seen.add(m.group(1))
                return m.group(0)

            new = pattern.sub(rewrite, text)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def package_of(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def stand_in_certificate():
    """The mail stand-in's key for mail-service.example, and a trust store with its certificate."""
    keys, cert, trust = (os.path.join(TARGET, n) for n in ("standin-keys.p12", "standin.cer", "standin-trust.p12"))
    if os.path.exists(trust):
        return
    store = ["-storetype", "PKCS12", "-storepass", "standin"]
    subprocess.run(["keytool", "-genkeypair", "-alias", "mail", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=mail-service.example", "-ext", "SAN=dns:mail-service.example",
                    "-keystore", keys] + store, check=True)
    subprocess.run(["keytool", "-exportcert", "-alias", "mail", "-keystore", keys, "-file", cert] + store, check=True)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "mail", "-file", cert, "-keystore", trust] + store,
                   check=True)


def main():
    main_aars = unpack("main", os.path.join(TARGET, "classes"))
    unpack("test", os.path.join(TARGET, "test-classes"))
    single_enum_attrs(main_aars)

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
               "-S", os.path.join(ROOT, "src/main/res")]
    for folder in main_aars:
        if os.path.isdir(os.path.join(folder, "res")):
            command += ["-S", os.path.join(folder, "res")]
    extra = [package_of(f) for f in main_aars
             if os.path.exists(os.path.join(f, "R.txt")) and os.path.getsize(os.path.join(f, "R.txt"))]
    extra = [p for p in dict.fromkeys(extra) if p not in KEPT_R]
    apk = os.path.join(TARGET, "resources.ap_")
    command += ["--extra-packages", ":".join(extra), "-J", os.path.join(TARGET, "generated-sources", "r"), "-F", apk]
    os.makedirs(os.path.join(TARGET, "generated-sources", "r"), exist_ok=True)
    subprocess.run(command, check=True)

    stand_in_certificate()
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.welrolor.baasinternationalgroup\n" % (MANIFEST, apk))


if __name__ == "__main__":
    main()
