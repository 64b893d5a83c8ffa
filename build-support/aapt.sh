#!/bin/sh
# Build helper: R classes and the merged resource APK with Debian's aapt (framework-res = API 29).
# The app's res/ plus every AAR's res/ (after aapt-prep.py), R for the app package, for the
# other R packages the code imports and for each library; a test_config.properties points
# Robolectric at the APK.
# Usage: sh aapt.sh <repo-dir> <target-dir>
set -e
base="$1"; target="$2"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
python3 "$base/build-support/aapt-prep.py" "$target/aar-res/main" > /dev/null
libres=""
for d in "$target"/aar-res/main/*/res; do [ -d "$d" ] && libres="$libres -S $d"; done
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $libres $assets \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages com.lorranix.ngtv:com.lorranix.omegatv.auth.ui:butterknife \
  -F "$target/resources.ap_"
# each library's own R class (library code reads its resources through it)
python3 "$base/build-support/lib-r.py" "$target/aar-res/main" "$target/generated-sources/r" \
  ua.in.wifihouse.tv com.lorranix.ngtv com.lorranix.omegatv.auth.ui butterknife
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ua.in.wifihouse.tv
PROPS
