#!/bin/bash
# Runs from Maven (generate-sources): puts the unpacked AARs' classes on the class
# path, builds R and the resource APK with aapt, and writes Robolectric's config.
set -e
cd "$(dirname "$0")/.."
T=${1:-$(pwd)/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() ; packages=()
for file in $T/aar/*.aar; do
  aar=$T/aar/$(basename "$file" .aar)/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  stamp=$T/classes/.unpacked-$(basename "$file")
  if [ ! -f "$stamp" ]; then
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes
    for jar in "$aar"libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    touch "$stamp"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r ${extra:+--extra-packages $extra} -F $T/resources.ap_
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=tv.passby.live
PROPS
