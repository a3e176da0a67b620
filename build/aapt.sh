#!/usr/bin/env bash
# Packages the manifest, res/ and assets/ with Debian's aapt into <build dir>/resources.ap_, after
# writing <build dir>/gen-res/values/{ids,public}.xml from R.java so that every resource keeps R's value.
set -euo pipefail
cd "$(dirname "$0")/.."
out="${1:-target}"
python3 build/public_xml.py "$out/gen-res/values"
mkdir -p "$out" src/main/assets
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$out/gen-res" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
