# Explodes the AARs that maven-dependency-plugin copied to target/aars/{main,test}, puts their jars on the
# (test) class path, runs aapt, writes per-library R classes and Robolectric's test_config.properties.
import glob, os, re, shutil, subprocess, zipfile
APP, T, R = 'com.valdario.UIApplication', 'target', 'target/generated-sources/r'
libs = []
for scope, out in (('main', T + '/classes'), ('test', T + '/test-classes')):
    for a in sorted(glob.glob(f'{T}/aars/{scope}/*.aar')):
        d = f'{T}/aars/x/{scope}/{os.path.basename(a)[:-4]}'
        z = zipfile.ZipFile(a)
        z.extractall(d)
        for j in [n for n in z.namelist() if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
            zipfile.ZipFile(f'{d}/{j}').extractall(out)
        libs += [d] if scope == 'main' else []
for f in glob.glob(T + '/aars/x/main/*/res/values*/*.xml'):  # AAPT2-only forms that aapt v1 rejects
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', s)
    t = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r' format="[^"]*"', '', m[0]), t)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
shutil.rmtree(R, True)
os.makedirs(R)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--min-sdk-version', '21',
                '-M', 'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-S', 'src/main/res', *[x for d in libs if os.path.isdir(d + '/res') for x in ('-S', d + '/res')],
                '--output-text-symbols', T, '-J', R, '-F', T + '/resources.ap_'], check=True)
ids = {tuple(l.split()[1:3]): l.rstrip('\n').split(' ', 3)[::3] for l in open(T + '/R.txt')}
syms = {}
for d in libs:
    if os.path.exists(d + '/R.txt'):
        p = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read())[1]
        syms.setdefault(p, set()).update(k for k in (tuple(l.split()[1:3]) for l in open(d + '/R.txt')) if k in ids)
for p, s in syms.items():
    if p != APP and s:
        os.makedirs(o := f'{R}/' + p.replace('.', '/'), exist_ok=True)
        with open(o + '/R.java', 'w') as w:
            w.write(f'package {p};\npublic final class R {{\n')
            for k in sorted({k for k, _ in s}):
                w.write(f'public static final class {k} {{\n')
                w.writelines(f'public static final {ids[k, n][0]} {n} = {ids[k, n][1]};\n' for kk, n in sorted(s) if kk == k)
                w.write('}\n')
            w.write('}\n')
os.makedirs(c := T + '/test-classes/com/android/tools', exist_ok=True)
b = os.getcwd()
open(c + '/test_config.properties', 'w').write(f'android_resource_apk={b}/{T}/resources.ap_\n'
    f'android_merged_manifest={b}/src/main/AndroidManifest.xml\nandroid_custom_package={APP}\n')
