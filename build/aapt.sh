#!/bin/bash
# Android resources with aapt2 (called by the pom in generate-sources): one .flata per unpacked AAR
# (target/aar/*), the app's last; R for the app package and for every AAR package; the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
OUT=target/aapt
rm -rf "$OUT" target/generated-sources/r
mkdir -p "$OUT" target/generated-sources/r target/test-classes/com/android/tools
flatas=() pkgs=()
for d in target/aar/*/; do
  n=$(basename "$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/lib-$n.flata"
    flatas+=(-R "$OUT/lib-$n.flata")
  fi
done
"$AAPT2" compile --dir src/main/res -o "$OUT/app.flata"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
"$AAPT2" link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --java target/generated-sources/r \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" "${assets[@]}" \
  -o "$OUT/resources.ap_" "${flatas[@]}" -R "$OUT/app.flata"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.briverix.bluecolibri.kulcsember
PROPS
