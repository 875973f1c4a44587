#!/usr/bin/env bash
# Makes R for the app and every AAR package, target/resources.ap_ for Robolectric,
# and puts each unpacked AAR's classes on the main (or test) class path.
set -euo pipefail
target=$1
base=$2
for file in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  dir=${file%.aar}
  [ "$dir" -nt "$file" ] || { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; }
done
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -d "$aar/res" ] && packages+=("$pkg")
  [ -f "$aar/classes.jar" ] && mkdir -p "$target/classes" && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
done
for aar in "$target"/test-aars/*/; do
  [ -f "$aar/classes.jar" ] && mkdir -p "$target/test-classes" && unzip -qo "$aar/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=jp.obsatia.kusa.ohosupport.free
PROPS
