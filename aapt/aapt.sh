#!/bin/bash
# Unpacks each AAR that the aapt module copied to target/aar, then makes R.java for every R package
# that the code imports and the packaged resources (target/app.ap_) that Robolectric reads, from the
# app's one resource set and the AARs' res/.
set -e
cd "$(dirname "$0")/.."
out=target
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  [ "$d/classes.jar" -nt "$f" ] || { rm -rf "$d"; python3 -m zipfile -e "$f" "$d"; touch "$d/classes.jar"; }
done
packages=com.netease.cbg:com.netease.cbg.condition:com.netease.cbg.urssdk:com.netease.cbgbase:com.netease.cc.sdkwrapper:com.netease.epay.brick.ocrkit:com.netease.xyqcbg:skin.support.appcompat
res=()
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
done
mkdir -p 001_com/src/main/assets "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M 001_com/src/main/AndroidManifest.xml -S 001_com/src/main/res "${res[@]}" -A 001_com/src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$out/generated-sources/r" -F "$out/app.ap_"
# the first commit holds com.netease.cbg.Manifest itself
rm -f "$out/generated-sources/r/com/netease/cbg/Manifest.java"
base=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$out/app.ap_
android_merged_manifest=$base/001_com/src/main/AndroidManifest.xml
android_merged_assets=$base/001_com/src/main/assets
PROPS
