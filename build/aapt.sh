#!/usr/bin/env bash
# Packages the manifest, res/ and assets/ with Debian's aapt into target/resources.ap_,
# after writing res/values/public.xml from R.java so that every resource keeps R's value.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 build/public_xml.py
mkdir -p target src/main/assets
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/gen-res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "${1:-target/resources.ap_}"
