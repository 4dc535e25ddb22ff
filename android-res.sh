#!/usr/bin/env bash
# Android resource step for a plain-Maven build (exec-maven-plugin, phase generate-sources, cwd = ${basedir}).
#   in : target/aar/*.aar            (maven-dependency-plugin copy-dependencies, phase initialize)
#        src/main/{AndroidManifest.xml,res,assets}
#   out: target/classes/...          classes.jar (+ libs/*.jar) of every AAR, so javac and surefire see them
#        target/generated-sources/r  R.java for the app package AND every AAR package (same ids, from one aapt run)
#        target/resources.ap_        compiled resources + binary manifest + assets (Robolectric's binary resources mode)
#        target/test-classes/com/android/tools/test_config.properties   tells Robolectric where the apk/manifest are
# needs: apt-get install aapt android-framework-res
set -euo pipefail
shopt -s nullglob
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "android-res.sh: needs 'apt-get install aapt android-framework-res'" >&2; exit 1; }
pkg_of() { grep -o ' package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
M=src/main/AndroidManifest.xml
APP=$(pkg_of "$M")
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

# Gradle keeps minSdk/targetSdk in build.gradle; Robolectric reads them from the text manifest.
if ! grep -q '<uses-sdk' "$M"; then
  sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"${MIN_SDK:-19}\" android:targetSdkVersion=\"${TARGET_SDK:-28}\" />\n    <application#" "$M" > "$T/AndroidManifest.xml"
  M=$T/AndroidManifest.xml
fi

S=(-S src/main/res) A=() P=()
[ -d src/main/assets ] && A+=(-A src/main/assets)
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qqo "$j" -d "$T/classes"; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && A+=(-A "$d/assets")
  p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && [ "$p" != "$APP" ] && P+=("$p")
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
P+=(com.welravia.player)  # the player package uses R unqualified, as its own module did
EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)

# First -S wins (app res overrides library res); --auto-add-overlay lets later -S dirs add new resources.
aapt package -f -m --auto-add-overlay -M "$M" "${S[@]}" "${A[@]}" -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"}

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$(realpath "$M")
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
EOP
