#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to TARGET/aar: their classes (classes.jar and libs/*.jar) into
TARGET/classes, their res/ into TARGET/aar-res/NAME/res, and writes TARGET/aar-res/packages.txt with
each library's package (from its manifest), which aapt needs to write the libraries' R classes.
The test-time AARs of TARGET/test-aar give their classes to TARGET/test-aar-classes."""
import io, os, re, sys, zipfile

target = sys.argv[1]
res_root = os.path.join(target, 'aar-res')
packages = []


def unpack_jar(data, classes):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            # META-INF is left out but for the Kotlin module files, through which top-level functions are found
            if entry.is_dir() or (entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module')):
                continue
            path = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(entry))


for name in sorted(os.listdir(os.path.join(target, 'test-aar'))):
    with zipfile.ZipFile(os.path.join(target, 'test-aar', name)) as aar:
        unpack_jar(aar.read('classes.jar'), os.path.join(target, 'test-aar-classes'))

for name in sorted(os.listdir(os.path.join(target, 'aar'))):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(target, 'aar', name)) as aar:
        lib = name[:-4]
        for entry in aar.infolist():
            if entry.filename == 'classes.jar' or (entry.filename.startswith('libs/') and entry.filename.endswith('.jar')):
                unpack_jar(aar.read(entry), os.path.join(target, 'classes'))
            elif entry.filename.startswith('res/') and not entry.is_dir():
                path = os.path.join(res_root, lib, entry.filename)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(aar.read(entry))
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

with open(os.path.join(res_root, 'packages.txt'), 'w') as f:
    f.write('\n'.join(sorted(set(packages))) + '\n')
