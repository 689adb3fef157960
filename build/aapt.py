#!/usr/bin/env python3
"""Compiles the app's resources together with the libraries' (unpacked by unpack_aars.py) with Debian's aapt:
writes R.java for the app and for every library package into TARGET/generated-sources/r, the resource package
TARGET/resources.ap_, and the test config through which Robolectric finds both and the manifest."""
import os, subprocess, sys

root, aar_res, target = (os.path.abspath(p) for p in sys.argv[1:4])
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
r_dir = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'resources.ap_')
os.makedirs(r_dir, exist_ok=True)
with open(os.path.join(aar_res, 'packages.txt')) as f:
    packages = [p for p in f.read().split() if p != 'com.quadatix.mb2b']
libs = sorted(d for d in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, d, 'res')))
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', r_dir, '-F', apk, '-S', os.path.join(root, 'src/main/res')]
for lib in libs:
    command += ['-S', os.path.join(aar_res, lib, 'res')]
command += ['--extra-packages', ':'.join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package=com.quadatix.mb2b\n')
